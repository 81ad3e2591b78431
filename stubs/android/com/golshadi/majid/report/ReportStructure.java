// Stand-in for Download Manager Pro's ReportStructure (not served here): what singleDownloadStatus tells of a task.
package com.golshadi.majid.report;

/**
 * Only url and saveAddress are filled; the real class also reports state, size and progress.
 */
public class ReportStructure {

    public String url;

    /** Full path of the saved file: external storage / folder / saveName[.extension of the url]. */
    public String saveAddress;
}

/*
 * Integer codes passed to onDownloadFail, which tell HTTP or file failures apart from thrown
 * exceptions.
 */
package download.core;

public class DownloadErrorCodes {

    public static int ERROR_FAILED = 1;

    public static int ERROR_EXCEPTION = 0;
}

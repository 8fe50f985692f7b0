/*
 * Holds an ad file's URL, id and size; no code here assigns these fields.
 */
package ir.priraro.sdk;

class AdFile implements Mappable {
    private String FileUrl;
    private String FileId;
    private AdSize Size;

    String getFileId() {
        return FileId;
    }

    String getFileUrl() {
        return FileUrl;
    }

    AdSize getSize() {
        return Size;
    }
}

package com.app.commonlibrary.uploader;

/**
 * Hears how an ImageUploader upload goes, on the main thread. onResponse gets the server's reply
 * and hands it to onSuccess unless overridden.
 */
public abstract class UploadCallback {

    public void onProgress(long progress) {
    }

    public void onResponse(byte[] response) {
        onSuccess(response);
    }

    public void onSuccess(byte[] response) {
    }

    public void onFileTooLarge() {
    }
}

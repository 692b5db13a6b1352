package com.branobex.brocode.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUtil {

    /**
     * The multipart part "image" carrying the picture file, for postProfile.
     */
    public static MultipartBody.Part parseToRequestBody(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), body);
    }
}

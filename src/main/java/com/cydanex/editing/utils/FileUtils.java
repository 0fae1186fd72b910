/*
 * Only names the output path and creates nothing on disk, so writing the JPEG is the caller's job;
 * a fresh random UUID on each call keeps the names apart.
 */
package com.cydanex.editing.utils;

import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.f.n;

import java.io.File;
import java.util.UUID;

public class FileUtils {
    /** A new output file for an edited photo, uniquely named, in the app's "edit" folder. */
    public static File genEditFile() {
        return new File(n.b(VTBApplication.b, "edit"), "IMG_" + UUID.randomUUID() + ".jpg");
    }
}

// Stand-in for PocketSphinx (a native recognizer that no registry serves for the JVM): Assets gives
// the folder of the app's files where the real library would copy its models.
package edu.cmu.pocketsphinx;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Assets {
    private final File mDir;

    public Assets(Context context) {
        mDir = new File(context.getFilesDir(), "sync");
    }

    public File syncAssets() throws IOException {
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("Cannot create " + mDir);
        }
        return mDir;
    }
}

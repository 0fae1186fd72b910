// Stand-in for the xinlan image editor (not served): shows the image and turns it by quarter turns;
// save writes it to the output path, hands that path over under "key" in the SharedPreferences
// "myPrefs" and returns RESULT_OK.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes the file named by the in extra and turns it by quarter turns on request. On save it
 * writes a JPEG at quality 95 to the out path, stores that path under key in myPrefs, returns
 * RESULT_OK and finishes; if the write fails it shows a toast and stays open.
 */
public class EditImageActivity extends Activity {
    private Bitmap bitmap;
    private ImageView image;

    /** Opens the editor on the image at in; the result goes to out. Uses no state of this instance. */
    public void start(Activity activity, String in, String out, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditImageActivity.class)
                .putExtra("in", in).putExtra("out", out), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("in"));
        image = new ImageView(this);
        image.setImageBitmap(bitmap);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("旋转", v -> rotate()));
        root.addView(button("保存", v -> save()));
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** A quarter turn clockwise. */
    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        image.setImageBitmap(bitmap);
    }

    private void save() {
        String out = getIntent().getStringExtra("out");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        getSharedPreferences("myPrefs", MODE_PRIVATE).edit().putString("key", out).apply();
        setResult(RESULT_OK);
        finish();
    }
}

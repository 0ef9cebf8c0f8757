/*
 * Fills the note layout from intent extras, then posts share so it runs after the first layout
 * pass gives the content view a size. share sizes the page to at least 595 by 842 pixels, draws it
 * onto a white bitmap and compresses it to JPEG. It writes either the JPEG itself or the
 * single-image PDF from pdfOf into the cache's notes folder. The file is exposed through the app's
 * FileProvider and offered in a chooser, and then the activity finishes.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Lays the wanted note out from its extras, writes it as a JPEG ("pdf" 0) or a PDF ("pdf" 1) and offers it with ACTION_SEND.
public class Html_pdf_jpeg extends Activity {

    /**
     * Indexed by the note_id extra: 0 is SELL, 1 LET, 2 BUY and 3 RENT.
     */
    static final String[] NOTE_TYPES = {"SELL", "LET", "BUY", "RENT"};
    // colour codes of Custom_dialog_fragment: 1 green, 2 red, 3 orange, 4 black
    static final int[] COLORS = {R.color.green1, R.color.red1, R.color.orange1, R.color.black1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_pdf_jpeg);
        Intent intent = getIntent();
        LinearLayout noteLL = (LinearLayout) findViewById(R.id.noteLL);
        ((View) noteLL.getParent()).setBackgroundColor(getResources().getColor(COLORS[intent.getIntExtra("color", 1) - 1]));
        ((TextView) findViewById(R.id.headerTV)).setText(intent.getStringExtra("header"));
        // An absent or empty note_id leaves the type blank. Any other value must parse to an index
        // from 0 to 3.
        String noteId = intent.getStringExtra("note_id");
        ((TextView) findViewById(R.id.typeTV)).setText(noteId == null || noteId.equals("") ? "" : NOTE_TYPES[Integer.valueOf(noteId)]);
        ((TextView) findViewById(R.id.priceTV)).setText("Price: " + intent.getStringExtra("price"));
        ((TextView) findViewById(R.id.builtupTV)).setText("Built-up: " + intent.getStringExtra("builtuparea"));
        ((TextView) findViewById(R.id.categoryTV)).setText("Category: " + intent.getStringExtra("category_name"));
        ((TextView) findViewById(R.id.locationTV)).setText("Location: " + intent.getStringExtra("location"));
        ((TextView) findViewById(R.id.descriptionTV)).setText(intent.getStringExtra("description"));
        // Any pdf value other than 1, including a missing one, produces a JPEG.
        final boolean pdf = intent.getIntExtra("pdf", 0) == 1;
        final View page = findViewById(android.R.id.content);
        // Deferred with post because the view has width and height 0 until it has been laid out.
        page.post(new Runnable() {
            @Override
            public void run() {
                share(page, pdf);
            }
        });
    }

    // A one-page PDF showing the JPEG of the note over the whole page.
    static byte[] pdfOf(byte[] jpeg, int width, int height) throws IOException {
        // In this content stream, cm scales the image's unit square to width × height and Do
        // paints it. For example, 595 × 842 gives "q 595 0 0 842 0 0 cm /Im0 Do Q".
        String content = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q";
        // Objects are numbered 1 to 5 by array position: catalog, page tree, page, image, content
        // stream. Every "n 0 R" reference relies on this order. The image's /Length is the raw
        // JPEG byte count.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ISO-8859-1 writes one byte per character, so out.size() equals the byte offsets the xref
        // table needs.
        out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each object's start offset is recorded before it is written. The first object always
            // starts at 9, the length of "%PDF-1.4\n".
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes("ISO-8859-1"));
            // Index 3 is object 4, the image. Its header leaves the stream open, so the JPEG bytes
            // and endstream are written here.
            if (i == 3) {
                out.write(jpeg);
                out.write("\nendstream".getBytes("ISO-8859-1"));
            }
            out.write("\nendobj\n".getBytes("ISO-8859-1"));
        }
        int xref = out.size();
        // The table has objects.length + 1 = 6 entries: the required free entry 0, then one entry
        // per object.
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a 10-digit offset, generation 00000 and n. Offset 9 becomes
            // "0000000009 00000 n ".
            table.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref gives the byte offset of the xref keyword, recorded before the table was
        // written.
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(table.toString().getBytes("ISO-8859-1"));
        return out.toByteArray();
    }

    void share(View page, boolean pdf) {
        // Neither side is allowed below 595 × 842. A 1080 × 1920 view keeps its size, while a 480
        // × 800 view is laid out at 595 × 842.
        int width = Math.max(page.getWidth(), 595), height = Math.max(page.getHeight(), 842);
        // The page is measured and laid out again at the chosen size, so draw fills the whole
        // bitmap.
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        File dir = new File(getCacheDir(), "notes");
        dir.mkdirs();
        // The file is named by the wanted_id extra, so sharing the same note again overwrites it.
        File file = new File(dir, "wanted_" + getIntent().getStringExtra("wanted_id") + (pdf ? ".pdf" : ".jpg"));
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white base gives transparent areas a white background in the JPEG, which has no
            // alpha channel.
            canvas.drawColor(Color.WHITE);
            page.draw(canvas);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pdf ? pdfOf(jpeg.toByteArray(), width, height) : jpeg.toByteArray());
            }
        } catch (Exception e) {
            // Any failure while drawing, compressing or writing shows the exception and closes the
            // screen without sharing.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // getUriForFile needs a provider declared with this authority whose paths cover the
        // cache's notes folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(pdf ? "application/pdf" : "image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The flag lets the receiving app read the file through the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share wanted note"));
        // The activity finishes right after the chooser opens, and the file stays in the cache.
        finish();
    }
}

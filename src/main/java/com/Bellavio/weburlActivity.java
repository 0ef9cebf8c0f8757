/*
 * Lets the user enter a web address, checks it against a URL pattern, and fetches a link preview
 * whose first image and title fill a small card. The preview runs through the TextCrawler
 * callback. onPre clears the preview state, disables the preview button and shows a loading view.
 * onPos fills the card, then releasePreviewArea re-enables the button and clears the loading area.
 * The add-post action sends the entered text with the stored user id to the backend through
 * Volley, shows a progress dialog until either listener dismisses it, and opens AgentsWallActivity
 * when the reply's result is 1.
 */
package com.Bellavio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kaelaela.opengraphview.OpenGraphView;

import org.json.JSONException;
import org.json.JSONObject;

public class weburlActivity extends AppCompatActivity {
    EditText ET;
    TextView addpostButton;
    RelativeLayout arrow;
    /**
     * Preview state reset in onPre; changeImage caches fetched bitmaps in currentImageSet by index
     * and tracks the shown one in currentImage and currentItem.
     */
    private Bitmap currentImage;
    private Bitmap[] currentImageSet;
    private int currentItem = 0;
    private int countBigImages = 0;
    private String currentTitle;
    private String currentDescription;
    private String currentUrl;
    private String currentCannonicalUrl;
    private boolean noThumb;
    private String Id;
    ImageView favicon;
    TextView favtitle;
    ProgressDialog pDialog;

    EditText editTextTitlePost;
    EditText editTextDescriptionPost;

    private TextView previewAreaTitle;
    private TextView postAreaTitle;

    OpenGraphView openGraphView;

    private ViewGroup dropPreview;
    private ViewGroup dropPost;
    private TextCrawler textCrawler;
    Button post;
    RelativeLayout weburlRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weburlscreen);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        weburlRL = (RelativeLayout) findViewById(R.id.weburlRL);
        TextView canceltv = (TextView) findViewById(R.id.cancelTV);
        canceltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new AddPostActivity on top of this one rather than finishing this
                // screen.
                startActivity(new Intent(weburlActivity.this, AddPostActivity.class));
            }
        });

        // The preview card stays hidden until a URL passes the pattern check.
        weburlRL.setVisibility(View.GONE);
        ET = (EditText) findViewById(R.id.ET);
        ET.setText("https://www.");

        arrow = (RelativeLayout) findViewById(R.id.arrow);
        textCrawler = new TextCrawler();
        post = (Button) findViewById(R.id.Button);
        addpostButton = (TextView) findViewById(R.id.addpostButton);
        favicon = (ImageView) findViewById(R.id.favicon2);
        favtitle = (TextView) findViewById(R.id.favtitle);
        previewAreaTitle = (TextView) findViewById(R.id.preview_area);
        postAreaTitle = (TextView) findViewById(R.id.post_area);
        dropPreview = (ViewGroup) findViewById(R.id.drop_preview);
        dropPost = (ViewGroup) findViewById(R.id.drop_post);

        SharedPreferences sh=getSharedPreferences("User", Context.MODE_PRIVATE);
        // When no id is stored, "jjjw" is what gets sent as agent_id.
        Id=sh.getString("id","jjjw");


        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
                Pattern p = Pattern.compile(URL_REGEX);
                Matcher m = p.matcher(ET.getText().toString());
                    if (m.matches()) {
                        weburlRL.setVisibility(View.VISIBLE);
                        // Results come back through callback: onPre before the fetch and onPos
                        // after it.
                        textCrawler.makePreview(callback, ET.getText().toString());
                    } else {

                        Toast.makeText(weburlActivity.this,"Please Enter valid URL",Toast.LENGTH_SHORT).show();
                    }

            }
        });

        addpostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addpost_Api();

            }
        });
    }

    private void addpost_Api() {
        String url ="https://backend-host.example/backend/api/add_post.php?";

        HashMap<String, String> parms = new HashMap<> ();
        parms.put("agent_id", Id);
        parms.put("text", ET.getText().toString());
        makepostconnection(url, parms);

    }
    /**
     * The request body comes from getParams below, which reads Id and the text box when Volley
     * builds the request, not when this method is called.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // A reply without an integer result, or text that is not JSON, throws
                    // JSONException, which is only printed; the user stays on this screen with no
                    // message.
                    if (jsonObject.getInt("result") == 1) {

                        Intent intent1 = new Intent(weburlActivity.this, AgentsWallActivity.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(weburlActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> parms = new HashMap<> ();
                parms.put("agent_id", Id);
                parms.put("post_text", ET.getText().toString());
                Log.d("params", parms.toString());
                return parms;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };



        // The dialog is shown after the request is built and before it is queued, so pDialog is
        // set by the time either listener dismisses it; each call puts a new dialog in the field.
        pDialog = ProgressDialog.show(weburlActivity.this, "", "Please wait");

        // Timeout and retry counts come from the shared VolleySingleton setting.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    private LinkPreviewCallback callback = new LinkPreviewCallback() {

        // These fields live on the callback object, so onPos can remove what onPre added.
        private View loading;
        private LinearLayout linearLayout;
        private View mainView;
        private ImageView imageView;

        @Override
        public void onPre() {
            hideSoftKeyboard();
            currentImageSet = null;
            currentItem = 0;
            currentImage = null;
            noThumb = false;
            currentTitle = currentDescription = currentUrl = currentCannonicalUrl = "";
            // Disabled while a crawl runs and re-enabled in releasePreviewArea, so one preview
            // finishes before another can start.
            post.setEnabled(false);
            mainView = getLayoutInflater().inflate(
                    R.layout.main_view, null );
            linearLayout = (LinearLayout) mainView.findViewById(R.id.external );
            // Inflating with a root attaches the loading layout into linearLayout, and inflate
            // then returns that root rather than the loading view.
            loading = getLayoutInflater().inflate(
                    R.layout.loading, linearLayout);
            dropPreview.addView(mainView);
        }

        @Override
        public void onPos(SourceContent sourceContent, boolean isNull) {

                linearLayout.removeAllViews();

            // Only the image list decides success: a page with no images counts as a failed
            // preview even if it has a title.
            if (sourceContent.getImages().size() < 1) {

                Toast.makeText(weburlActivity.this, "Preview Failed.", Toast.LENGTH_SHORT).show();
            } else {

                // The first crawled image is cropped to 80 by 80 pixels for the favicon view.
                Picasso.with(weburlActivity.this)
                        .load(sourceContent.getImages().get(0))
                        .centerCrop().resize(80,80)
                        .into(favicon);

                favtitle.setText(sourceContent.getTitle());

            }

        // Runs for both outcomes, so the button is re-enabled and mainView is dropped from
        // dropPreview either way.
        releasePreviewArea();

        }
    };


    /**
     * currentImageSet must already hold at least index + 1 slots. A cached bitmap is shown
     * directly. Otherwise the URL is loaded and the bitmap is stored at index once it arrives, so
     * a later call for the same index uses the cache. With three images and index 0, previous is
     * disabled, forward is enabled and the counter reads "1 of 3".
     */
    private void changeImage(Button previousButton, Button forwardButton, final int index, final SourceContent sourceContent,
                             TextView countTextView, ImageView imageSet, String url, int current) {
        if (currentImageSet[index] != null) {
            currentImage = currentImageSet[index];
            imageSet.setImageBitmap(currentImage);

        } else {
            UrlImageViewHelper.setUrlDrawable(imageSet, url,
                    new UrlImageViewCallback() {
                        @Override
                        public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url,
                                             boolean loadedFromCache) {
                            if (loadedBitmap != null) {
                                currentImage = loadedBitmap;
                                currentImageSet[index] = loadedBitmap;
                            }
                        }
                    });
        }
        currentItem = index;

        if (index == 0) {
            previousButton.setEnabled(false);
        } else {
            previousButton.setEnabled(true);
        }
        if (index == sourceContent.getImages().size() - 1) {
            forwardButton.setEnabled(false);
        } else {
            forwardButton.setEnabled(true);
        }
        countTextView.setText((index + 1) + " of " + sourceContent.getImages().size());
    }

    private void releasePreviewArea() {


        post.setEnabled(true);
        previewAreaTitle.setVisibility(View.GONE);
        dropPreview.removeAllViews();

    }

    /**
     * A width of 0 lets the weight set the size: 2 when the image shows and 3 when it is hidden,
     * so parent takes a larger share of the row.
     */
    private void showHideImage(View image, View parent, boolean show) {
        if (show) {
            image.setVisibility(View.VISIBLE);
            parent.setPadding(5, 5, 5, 5);
            parent.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        } else {
            image.setVisibility(View.GONE);
            parent.setPadding(5, 5, 5, 5);
            parent.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3));
        }
    }

    private void hideSoftKeyboard() {
        hideSoftKeyboard(ET);
    }

    /**
     * Uses the given field's window token, so the keyboard is hidden for the window that field
     * belongs to.
     */
    private void hideSoftKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

/*
 * Collects a post's text and images and sends it to one endpoint in one of two ways. With no
 * picked images it posts a form through VolleySingleton.post; with images it hands a multipart
 * upload to the upload service. Both replies go to posted, which reads the JSON and, on result 1,
 * opens the wall chosen by the "from" extra. Picked paths arrive from the album picker in
 * onActivityResult and collect in picturepathlist. The agent id is read from the "User"
 * preferences in onCreate, before either send can run.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

// Composes a wall post (text, up to 9 images, or a web link through weburlActivity), or shares one
// (extras "camera" = "share", "text", "imagesarraylis"), posting add_post.php; then back to the wall it came from.
public class AddPostActivity extends Activity {

    /**
     * The same endpoint takes both the form POST and the multipart upload.
     */
    static final String URL = "https://wall-backend.example/backend/api/add_post.php";
    EditText postET;
    /**
     * Paths of the images chosen so far, capped at 9. A non-empty list makes the post button use
     * the multipart upload instead of the form.
     */
    ArrayList<String> picturepathlist = new ArrayList<>();
    /**
     * sharedimages holds the images string of a shared post and is forwarded unchanged as
     * shared_images. It stays empty for a new post.
     */
    String Id, sharedimages = "";
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        Id = getSharedPreferences("User", MODE_PRIVATE).getString("id", "");
        postET = (EditText) findViewById(R.id.postET);
        // Share mode pre-fills the text and hides the image picker, so picturepathlist stays empty
        // and a share always goes through the form branch.
        if ("share".equals(getIntent().getStringExtra("camera"))) {
            postET.setText(getIntent().getStringExtra("text"));
            sharedimages = getIntent().getStringExtra("imagesarraylis");
            findViewById(R.id.imagesBT).setVisibility(View.GONE);
        }
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imagesBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddPostActivity.this, AlbumSelectActivity.class);
                // The picker limit of 9 matches the cap in onActivityResult, and request code 2000
                // is the one onActivityResult checks.
                intent.putExtra("limit", 9);
                startActivityForResult(intent, 2000);
            }
        });
        findViewById(R.id.weblinkBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddPostActivity.this, weburlActivity.class));
                // The web-link screen replaces this one instead of returning to it.
                finish();
            }
        });
        findViewById(R.id.postBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = postET.getText().toString().trim();
                // A post is refused only when the text, the picked images and the shared images
                // are all empty. For example, a share with no text still posts.
                if (text.equals("") && picturepathlist.isEmpty() && TextUtils.isEmpty(sharedimages)) {
                    Toast.makeText(AddPostActivity.this, "Please write something to post", Toast.LENGTH_SHORT).show();
                } else if (picturepathlist.isEmpty()) {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("agent_id", Id);
                    parms.put("post_text", text);
                    // getStringExtra returns null when the share extra is absent, so null is sent
                    // as an empty string.
                    parms.put("shared_images", sharedimages == null ? "" : sharedimages);
                    makepostconnection(URL, parms);
                } else {
                    uploadimages(text);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result and no data, so only a successful pick is read.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            LinearLayout imagesLL = (LinearLayout) findViewById(R.id.imagesLL);
            for (Image image : images) {
                // Repeated picks append to the list, so the cap applies across picks. With 7
                // already chosen, only the first 2 of a new selection are kept and shown as path
                // labels.
                if (picturepathlist.size() < 9) {
                    picturepathlist.add(image.path);
                    TextView name = new TextView(this);
                    name.setText(image.path);
                    imagesLL.addView(name);
                }
            }
        }
    }

    void uploadimages(String text) {
        pDialog = ProgressDialog.show(this, "", "Please wait...");
        try {
            // A fresh random id names each upload for the upload service.
            MultipartUploadRequest request = new MultipartUploadRequest(this, UUID.randomUUID().toString(), URL);
            for (int i = 0; i < picturepathlist.size(); i++) {
                // Part names run image, image1, image2 and so on. Three paths give the parts
                // image, image1 and image2.
                request.addFileToUpload(picturepathlist.get(i), i == 0 ? "image" : "image" + i);
            }
            // setMaxRetries(2) lets the upload service retry a failed upload twice before onError.
            request.addParameter("agent_id", Id).addParameter("post_text", text).setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(UploadInfo uploadInfo) {
                        }

                        @Override
                        public void onError(UploadInfo uploadInfo, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(AddPostActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                            pDialog.dismiss();
                            // The upload's reply body goes through the same posted handling as the
                            // form reply.
                            posted(serverResponse.getBodyAsString());
                        }

                        @Override
                        public void onCancelled(UploadInfo uploadInfo) {
                            pDialog.dismiss();
                        }
                    }).startUpload();
        } catch (Exception exc) {
            // If building or starting the request throws, the dialog is closed and the exception
            // message is shown.
            pDialog.dismiss();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void posted(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Result 1 means success. Any other value shows the server's msg and keeps the screen
            // open with its input.
            if (jsonObject.getInt("result") == 1) {
                // Goes back to the agent's own posts when opened with from = "agentownpost", and
                // to the shared wall otherwise.
                Class<?> wall = "agentownpost".equals(getIntent().getStringExtra("from")) ? Agent_OwnPost.class : AgentsWallActivity.class;
                startActivity(new Intent(this, wall));
                finish();
            } else {
                Toast.makeText(this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no result is only logged, and the screen stays open.
            e.printStackTrace();
        }
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        // VolleySingleton.post shows the wait dialog and handles network errors itself, so only
        // replies reach posted.
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                posted(response);
            }
        });
    }
}

/*
 * Sends the text typed in the feedback box, with the stored user id, to the feedback endpoint
 * through VolleySingleton, shows the server's message, and closes the screen when the server
 * reports success.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class FeedbackScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_screen);
        final EditText feedbackET = (EditText) findViewById(R.id.feedbackET);
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.sendBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused before any request is made; the trimmed
                // text is what gets sent.
                if (feedbackET.getText().toString().trim().equals("")) {
                    Toast.makeText(FeedbackScreen.this, "Please enter feedback text", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> parms = new HashMap<String, String>();
                // The id kept in the "User" preferences, which registration writes; when none is
                // stored an empty string is posted.
                parms.put("user_id", getSharedPreferences("User", MODE_PRIVATE).getString("id", ""));
                parms.put("feedback", feedbackET.getText().toString().trim());
                makepostconnection("https://app-backend.example/backend/api/add_feedback.php", parms);
            }
        });
    }

    /**
     * Posts the parameters and parses the reply as JSON holding "msg" and an integer "result";
     * only result 1 closes the screen, any other value leaves the text for another try. A reply
     * that is not such JSON is only logged and no message is shown.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(FeedbackScreen.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("result") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

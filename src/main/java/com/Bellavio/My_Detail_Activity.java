/*
 * Prefills each input from the "User" preferences, posts every input with the stored id and
 * registration_type to the profile edit endpoint, and on success writes the server's returned
 * values back to the same preferences before closing. fields and inputs are parallel arrays, so
 * entry i of one pairs with entry i of the other, and a new field must be added to both at the
 * same index.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// The edit form of one's own profile (agents and normal users); Vendor_Detail_Activity is the vendor/tenant one.
public class My_Detail_Activity extends Activity {

    // edit_profile.php parameter, the "User" pref it is prefilled from and written back to, its input
    String[][] fields = {{"nickname", "nickname"}, {"tagline", "tagline"}, {"mobileno", "mobile"}, {"email", "email"},
            {"company_name", "company"}, {"govt_issue", "gov"}, {"homepage", "home"}, {"key_hand", "key_hand"}};
    /**
     * Same length and order as fields; if it were shorter, the loops would throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] inputs = {R.id.nicknameET, R.id.taglineET, R.id.mobileET, R.id.emailET, R.id.companyET, R.id.govET, R.id.homeET, R.id.keysET};
    /**
     * onCreate inflates whatever this field holds; that layout must contain every id in inputs, or
     * findViewById returns null and setText throws.
     */
    int layout = R.layout.my_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        final SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // Missing prefs show as empty inputs. For example entry 2 puts the "mobile" pref into
        // mobileET, and saving sends it back as "mobileno".
        for (int i = 0; i < fields.length; i++) {
            ((EditText) findViewById(inputs[i])).setText(shared.getString(fields[i][1], ""));
        }
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.saveBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("id", shared.getString("id", ""));
                parms.put("registration_type", shared.getString("registration_type", ""));
                for (int i = 0; i < fields.length; i++) {
                    // Values are sent as typed, untrimmed and unchecked, so an emptied input is
                    // posted as an empty string.
                    parms.put(fields[i][0], ((EditText) findViewById(inputs[i])).getText().toString());
                }
                makepostconnection("https://app-backend.example/backend/api/edit_profile.php", parms);
            }
        });
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must carry an object under "id" holding result, msg and the
                    // profile values; optJSONObject gives null when it is absent.
                    JSONObject jsonObject = new JSONObject(response).optJSONObject("id");
                    if (jsonObject.getInt("result") == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                        for (String[] field : fields) {
                            // Each server value is stored under the pref name, not the parameter
                            // name, so the next prefill picks it up; a key the server omits is
                            // stored as an empty string.
                            editor.putString(field[1], jsonObject.optString(field[0]));
                        }
                        editor.putString("registration_type", jsonObject.optString("registration_type"));
                        editor.putString("profilepic", jsonObject.optString("profilepic"));
                        editor.putString("name_card", jsonObject.optString("name_card"));
                        editor.commit();
                        Toast.makeText(My_Detail_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(My_Detail_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

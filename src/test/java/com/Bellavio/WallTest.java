/*
 * Drives the wall screens through their views and checks the outcome two ways: by the service
 * names the app sent, read from requests(), and by fresh api() queries. Most tests call agents()
 * first so that al and bob hold two agent ids, seed posts for them through api(), then log in with
 * Al's phone. On an agent's own wall, row 0 of the list is the cover row and posts start at row 1,
 * which is why post rows are addressed from index 1. Dialogs are reached through
 * ShadowDialog.getLatestDialog() and toasts through lastToast(), so each check reads the most
 * recent one.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.darsh.multipleimageselect.models.Image;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallTest extends AppTest {

    /**
     * Agent ids returned by newUser(); both are null until agents() runs.
     */
    String al, bob;

    /**
     * Both agents are registered with type "3" at the same coordinates and differ only in name and
     * phone; the tests log in with Al's phone.
     */
    void agents() throws Exception {
        al = newUser("3", "Al", "+60123000001", "3.1", "101.6");
        bob = newUser("3", "Bob", "+60123000002", "3.1", "101.6");
    }

    /**
     * Asks the backend for a post's likes (type "0") or comments (type "1") and returns the length
     * of the Message array.
     */
    int count(String post, String type) throws Exception {
        return api("view_like_comment", "post_id", post, "like_comment_type", type).getJSONArray("Message").length();
    }

    /**
     * i is a list position, so on an agent's own wall the first post is at 1, after the cover row.
     */
    static void clickIn(Activity wall, int list, int i, int id) {
        row(wall, list, i).findViewById(id).performClick();
    }

    /**
     * Reaches the logged-in agent's own wall through the profile hub's wall button, and returns
     * once the list has at least one row.
     */
    Agent_OwnPost ownWall() {
        MY_Profile_Activity hub = open(MY_Profile_Activity.class);
        click(hub, R.id.wallBT);
        Agent_OwnPost wall = open(next(hub), Agent_OwnPost.class);
        waitFor(() -> rows(wall, R.id.select_dialog_listview) > 0);
        return wall;
    }

    @Test
    public void ownWallLikesCommentsAndDeletion() throws Exception {
        agents();
        // The post is created before logging in, and its post_id is kept for the like and comment
        // queries.
        String post = api("add_post", "agent_id", al, "post_text", "Open house").getString("post_id");
        login("+60123000001", "secret");
        Agent_OwnPost wall = ownWall();
        // Two rows: the cover row and the single post.
        assertEquals(2, rows(wall, R.id.select_dialog_listview));
        int list = R.id.select_dialog_listview;

        clickIn(wall, list, 1, R.id.likeLL);
        // Counting like_comment requests makes sure the app's call has been sent before the
        // backend is queried.
        waitFor(() -> requests().stream().filter(r -> r.startsWith("like_comment")).count() == 1);
        assertEquals(1, count(post, "0"));
        clickIn(wall, list, 1, R.id.likeLL);
        // The second tap shows the already-liked toast but still sends a second like_comment
        // request, and the like count drops back to 0, so a repeated like is taken back.
        assertEquals("You have already liked this post", lastToast());
        waitFor(() -> requests().stream().filter(r -> r.startsWith("like_comment")).count() == 2);
        assertEquals(0, count(post, "0"));

        clickIn(wall, list, 1, R.id.commentLL);
        // Tapping add with an empty field only shows a toast and sends nothing: after the comment,
        // the like_comment count is 3, which is two likes plus one comment.
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.addcommentBT).performClick();
        assertEquals("Please enter comment text", lastToast());
        ((EditText) box.findViewById(R.id.commentET)).setText("Nice place");
        box.findViewById(R.id.addcommentBT).performClick();
        waitFor(() -> requests().stream().filter(r -> r.startsWith("like_comment")).count() == 3);
        assertEquals(1, count(post, "1"));

        // Al wrote this post, so its delete view is visible.
        assertEquals(View.VISIBLE, row(wall, list, 1).findViewById(R.id.delete).getVisibility());
        clickIn(wall, list, 1, R.id.delete);
        // The delete confirmation uses the addcommentBT id for its confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.addcommentBT).performClick();
        waitFor(() -> rows(wall, list) == 1);
        // With its only post gone, the wall service answers result 0 for Al.
        assertEquals(0, api("view_agent_wall", "agent_id", al).getInt("result"));

        // With loginyes set to "0", like and comment taps stop at the login toast.
        prefs().edit().putString("loginyes", "0").commit();
        api("add_post", "agent_id", al, "post_text", "Second");
        // onRefresh() is called directly to reload the list, so the second post appears without
        // reopening the screen.
        wall.onRefresh();
        waitFor(() -> rows(wall, list) == 2);
        clickIn(wall, list, 1, R.id.likeLL);
        assertEquals("Please Login to continue", lastToast());
        clickIn(wall, list, 1, R.id.commentLL);
        assertEquals("Please Login to continue", lastToast());
    }

    @Test
    public void ownCoverPhotoFromTheCamera() throws Exception {
        MediaProvider.register();
        agents();
        api("add_post", "agent_id", al, "post_text", "Open house");
        login("+60123000001", "secret");
        Agent_OwnPost wall = ownWall();
        // An 8x8 JPEG is written to photo.jpg in external storage before the camera flow, and the
        // last check compares the uploaded cover's size with this file.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "photo.jpg");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        // a photo taken earlier is not uploaded when the camera is cancelled
        clickIn(wall, R.id.select_dialog_listview, 0, R.id.cover);
        // The negative button of the source dialog chooses the camera, as the ACTION_IMAGE_CAPTURE
        // check below confirms.
        answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        shadowOf(wall).receiveResult(next(wall), Activity.RESULT_CANCELED, null);
        // Half a second of run time passes before the check, long enough for a request sent after
        // the result to show up in requests().
        runFor(500);
        assertFalse(requests().stream().anyMatch(r -> r.startsWith("add_coverphoto")));
        clickIn(wall, R.id.select_dialog_listview, 0, R.id.cover);
        answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        Intent camera = next(wall);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // This time the camera reports success with an empty intent, so no image travels in the
        // result itself.
        shadowOf(wall).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The wait ends at the second view_coverphoto request, which comes after the cover has
        // been uploaded.
        waitFor(() -> requests().stream().filter(r -> r.startsWith("view_coverphoto")).count() == 2);
        String cover = api("view_coverphoto", "user_id", al).getJSONObject("Message").getString("cover_photo");
        assertTrue(cover.startsWith("uploads/cover/"));
        // The cover is fetched back from the backend's base URL plus the returned uploads path,
        // and its length must equal the photo file's.
        assertEquals(photo.length(), new java.net.URL("https://wallhost.example/backend/" + cover).openStream().readAllBytes().length);
    }

    @Test
    public void likesMarkTheirOwnRowAndBackLeadsToTheProfile() throws Exception {
        agents();
        api("add_post", "agent_id", al, "post_text", "First");
        api("add_post", "agent_id", al, "post_text", "Second");
        login("+60123000001", "secret");
        // Opened as from a notification; this extra matters for the back navigation checked at the
        // end.
        Agent_OwnPost wall = open(new Intent().putExtra("from", "notification"), Agent_OwnPost.class);
        // Three rows: the cover row and the two posts.
        waitFor(() -> rows(wall, R.id.select_dialog_listview) == 3);
        View first = row(wall, R.id.select_dialog_listview, 1), second = row(wall, R.id.select_dialog_listview, 2);
        first.findViewById(R.id.likeLL).performClick();
        // The icons are read only after the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Only the liked row switches to blue_likeicon while the other keeps likeblue, so the icon
        // state belongs to each row.
        assertEquals(R.drawable.blue_likeicon, shadowOf(first.findViewById(R.id.likeIV).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.likeblue, shadowOf(second.findViewById(R.id.likeIV).getBackground()).getCreatedFromResId());
        wall.onBackPressed();
        // Coming from a notification, back leads to the agent's profile hub.
        assertEquals(MY_Profile_Activity.class.getName(), target(next(wall)));
    }

    @Test
    public void postsWithoutImagesShowTheirAuthorCountsAndText() throws Exception {
        agents();
        login("+60123000001", "secret");
        // The posts are built by hand and passed as the agentwallarray extra: post 6 carries one
        // image path and post 7 none.
        String posts = new org.json.JSONArray()
                .put(new JSONObject().put("post_id", "6").put("post_text", "Pool").put("agent_id", bob).put("agent_name", "Bob")
                        .put("liked_or_not", "0").put("like", "0").put("comment", "0").put("multiple_images", new org.json.JSONArray().put("uploads/post/6_0.jpg")))
                .put(new JSONObject().put("post_id", "7").put("post_text", "Open house Sunday").put("agent_id", bob)
                        .put("agent_name", "Bob").put("liked_or_not", "0").put("like", "2").put("comment", "1")).toString();
        AgentsWallActivity wall = open(new Intent().putExtra("agentwallarray", posts), AgentsWallActivity.class);
        // Row 1, the post with an image, is bound first, so the image-less row 2 is checked after
        // an image row.
        row(wall, R.id.wallLV, 1);
        View post = row(wall, R.id.wallLV, 2);
        // multipleLL stays hidden for a post without multiple_images, while the name, like count
        // and text come from that post's JSON fields.
        assertFalse(shown(post, R.id.multipleLL));
        assertEquals("Bob", ((android.widget.TextView) post.findViewById(R.id.agents_nameTV)).getText().toString());
        assertEquals("2", ((android.widget.TextView) post.findViewById(R.id.likeTV)).getText().toString());
        assertEquals("Open house Sunday", ((android.widget.TextView) post.findViewById(R.id.textTV)).getText().toString());

        // sharing it with nothing written and no images is refused
        AddPostActivity share = open(new Intent().putExtra("camera", "share").putExtra("text", ""), AddPostActivity.class);
        // Sharing with empty text and no images is refused with the same toast as an empty new
        // post.
        click(share, R.id.postBT);
        assertEquals("Please write something to post", lastToast());
    }

    @Test
    public void commentRowsShowTheirOwnPictureQuietly() {
        // Bob's comment has a profile picture path, and Carl's has an empty one.
        ArrayList<com.Bellavio.Model.ViewComment> comments = new ArrayList<>(Arrays.asList(
                new com.Bellavio.Model.ViewComment("1", "2", "Bob", "uploads/profile/2.jpg", "7", "1", "Nice", "2026-12-01"),
                new com.Bellavio.Model.ViewComment("2", "3", "Carl", "", "7", "1", "Great", "2026-12-02")));
        android.widget.ListView list = new android.widget.ListView(org.robolectric.RuntimeEnvironment.getApplication());
        com.Bellavio.Adapters.ViewComment_Adapter adapter = new com.Bellavio.Adapters.ViewComment_Adapter(org.robolectric.RuntimeEnvironment.getApplication(), comments);
        // Passing null builds a fresh row for Bob, and that same view is then handed back for
        // Carl's position, as a ListView does when it recycles rows.
        View reused = adapter.getView(0, null, list);
        android.widget.ImageView picture = (android.widget.ImageView) reused.findViewById(R.id.commentIV);
        // A bitmap is set by hand, so a stale image would stay visible if binding Carl's row left
        // the picture alone.
        picture.setImageBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        adapter.getView(1, reused, list);
        assertEquals("Carl", ((android.widget.TextView) reused.findViewById(R.id.agents_nameTV)).getText().toString());
        // Carl's empty path gives the profilepic drawable.
        assertEquals(R.drawable.profilepic, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Binding either row shows no toast.
        assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void anotherAgentsWallOffersNoDeletion() throws Exception {
        agents();
        api("add_post", "agent_id", bob, "post_text", "Bob's listing");
        login("+60123000001", "secret");
        Bundle b = new Bundle();
        b.putString("agent_id", bob);
        b.putString("name", "Bob");
        // Agentlist "0" plus the agent_id and name extras open Bob's profile as seen by Al.
        Agent_details_Activity profile = open(new Intent().putExtra("Agentlist", "0").putExtras(b), Agent_details_Activity.class);
        click(profile, R.id.wallBT);
        Intent intent = next(profile);
        // The wall is started with from set to agentdetail.
        assertEquals("agentdetail", intent.getStringExtra("from"));
        Agent_OwnPost wall = open(intent, Agent_OwnPost.class);
        waitFor(() -> rows(wall, R.id.select_dialog_listview) == 2);
        // Al is not the author, so the post row hides its delete view.
        assertFalse(shown(row(wall, R.id.select_dialog_listview, 1), R.id.delete));
        // Exactly one wall request is sent, and it names Bob's id, not that of the logged-in
        // agent.
        assertEquals(1, requests().stream().filter(r -> r.startsWith("view_agent_wall") && r.contains("\"agent_id\":\"" + bob + "\"")).count());
        clickIn(wall, R.id.select_dialog_listview, 1, R.id.agents_nameTV);
        // Tapping the author's name opens Bob's details with his agent_id.
        assertEquals(bob, started(wall, Agent_details_Activity.class).getExtras().getString("agent_id"));
    }

    @Test
    public void composeWithImagesAndShareOnTheAgentsWall() throws Exception {
        agents();
        login("+60123000001", "secret");
        AgentsWallActivity agentsWall = open(AgentsWallActivity.class);
        click(agentsWall, R.id.addpostBT);
        AddPostActivity compose = open(next(agentsWall), AddPostActivity.class);
        // An empty post is refused before any image is picked.
        click(compose, R.id.postBT);
        assertEquals("Please write something to post", lastToast());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // onActivityResult is called directly with request code 2000 and an images list holding
        // one three-byte file, and the uploaded image is later checked to be 3 bytes long.
        compose.onActivityResult(2000, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("images", new ArrayList<>(Arrays.asList(new Image(photo.getPath())))));
        type(compose, R.id.postET, "Sunny condo");
        click(compose, R.id.postBT);
        // Posting leads to the agents' wall.
        started(compose, AgentsWallActivity.class);
        // Index 0 of view_post holds the newest post.
        JSONObject posted = api("view_post", "user_id", al).getJSONArray("Message").getJSONObject(0);
        assertEquals("Sunny condo", posted.getString("post_text"));
        String image = posted.getJSONArray("multiple_images").getString(0);
        assertEquals(3, new java.net.URL("https://wallhost.example/backend/" + image).openStream().readAllBytes().length);

        AgentsWallActivity wall = open(AgentsWallActivity.class);
        waitFor(() -> rows(wall, R.id.wallLV) == 2);
        // Preferences switch to Bob with registration_type "4". A wall opened now hides the
        // add-post button, while the wall that is already open is used to share Al's post as Bob.
        prefs().edit().putString("id", bob).putString("registration_type", "4").commit();
        assertFalse(shown(open(AgentsWallActivity.class), R.id.addpostBT));
        clickIn(wall, R.id.wallLV, 1, R.id.shareLL);
        AddPostActivity share = open(next(wall), AddPostActivity.class);
        // The share screen arrives with the post's text filled in.
        assertEquals("Sunny condo", text(share, R.id.postET));
        click(share, R.id.postBT);
        started(share, AgentsWallActivity.class);
        JSONObject shared = api("view_post", "user_id", bob).getJSONArray("Message").getJSONObject(0);
        assertEquals(bob, shared.getString("agent_id"));
        // The shared post points at the same uploaded image path; no new upload is made.
        assertEquals(image, shared.getJSONArray("multiple_images").getString(0));
    }

    @Test
    public void webLinkPostNeedsAValidUrl() throws Exception {
        agents();
        login("+60123000001", "secret");
        AddPostActivity compose = open(AddPostActivity.class);
        click(compose, R.id.weblinkBT);
        weburlActivity link = open(next(compose), weburlActivity.class);
        type(link, R.id.ET, "not a link");
        // Text that is not a URL is refused with a toast from the check button.
        click(link, R.id.Button);
        assertEquals("Please Enter valid URL", lastToast());
        type(link, R.id.ET, "https://listings.example/backend/privacy_policy.html");
        // A valid URL is posted with the add-post button and saved as the post's text.
        click(link, R.id.addpostButton);
        started(link, AgentsWallActivity.class);
        assertEquals("https://listings.example/backend/privacy_policy.html",
                api("view_post", "user_id", al).getJSONArray("Message").getJSONObject(0).getString("post_text"));
    }

    @Test
    public void postDetailsWithCommentsAndTheAuthor() throws Exception {
        agents();
        // Bob's post is a link, and Al comments on it through like_comment with type "1".
        String post = api("add_post", "agent_id", bob, "post_text", "https://listings.example/backend/privacy_policy.html").getString("post_id");
        api("like_comment", "user_id", al, "post_id", post, "like_comment_type", "1", "comment_text", "Great");
        login("+60123000001", "secret");
        AgentsWallActivity wall = open(AgentsWallActivity.class);
        // Two rows, with Bob's post at position 1.
        waitFor(() -> rows(wall, R.id.wallLV) == 2);
        clickIn(wall, R.id.wallLV, 1, R.id.webpostRL);
        PostdetailsActivty2 details = open(started(wall, PostdetailsActivty2.class), PostdetailsActivty2.class);
        // The details list holds the post at row 0 and Al's comment after it.
        waitFor(() -> rows(details, R.id.commentlist) == 2);
        android.widget.ListView comments = (android.widget.ListView) details.findViewById(R.id.commentlist);
        // Row 0's title turns into the linked page's title once the link has been read.
        waitFor(() -> comments.getChildCount() > 0
                && "Privacy policy".equals(((android.widget.TextView) comments.getChildAt(0).findViewById(R.id.favtitle)).getText().toString()));
        android.widget.ListAdapter withPreview = comments.getAdapter();
        // half a second in which a further crawl of the link would rebuild the list
        runFor(500);
        // The adapters are compared by identity, because a new adapter would mean the list had
        // been rebuilt.
        assertTrue(withPreview == comments.getAdapter());
        row(details, R.id.commentlist, 0).findViewById(R.id.likeLL).performClick();
        waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("like_comment")));
        // A like from the details screen counts the same as one from the wall.
        assertEquals(1, count(post, "0"));
        row(details, R.id.commentlist, 0).findViewById(R.id.webpostRL).performClick();
        // Tapping the link area starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next(details).getAction());
        row(details, R.id.commentlist, 0).findViewById(R.id.agents_nameTV).performClick();
        // The author's name opens Bob's details with both his id and his name.
        Intent author = started(details, Agent_details_Activity.class);
        assertEquals(bob, author.getExtras().getString("agent_id"));
        assertEquals("Bob", author.getExtras().getString("name"));

        row(details, R.id.commentlist, 0).findViewById(R.id.shareLL).performClick();
        AddPostActivity share = open(next(details), AddPostActivity.class);
        click(share, R.id.postBT);
        started(share, AgentsWallActivity.class);
        JSONObject shared = api("view_post", "user_id", al).getJSONArray("Message").getJSONObject(0);
        // Sharing from the details posts under Al's id and keeps the link text unchanged.
        assertEquals(al, shared.getString("agent_id"));
        assertEquals("https://listings.example/backend/privacy_policy.html", shared.getString("post_text"));

        // a linked page that can't be had keeps the link as its title
        String gone = "https://listings.example/backend/gone.html";
        String other = api("add_post", "agent_id", bob, "post_text", gone).getString("post_id");
        api("like_comment", "user_id", al, "post_id", other, "like_comment_type", "1", "comment_text", "Link?");
        AgentsWallActivity again = open(AgentsWallActivity.class);
        // Four rows: the first row plus three posts. The newest post, the one linking to the
        // missing page, is at position 1.
        waitFor(() -> rows(again, R.id.wallLV) == 4);
        clickIn(again, R.id.wallLV, 1, R.id.webpostRL);
        PostdetailsActivty2 missing = open(started(again, PostdetailsActivty2.class), PostdetailsActivty2.class);
        waitFor(() -> rows(missing, R.id.commentlist) == 2);
        runFor(500);
        // After half a second, the title still shows the URL itself.
        assertEquals(gone, ((android.widget.TextView) row(missing, R.id.commentlist, 0).findViewById(R.id.favtitle)).getText().toString());
    }

    @Test
    public void previewSwipesThroughImages() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("https://wallhost.example/backend/a.jpg", "https://wallhost.example/backend/b.jpg"));
        PreviewActivity preview = open(new Intent().putStringArrayListExtra("imagedata", images).putExtra("position", 0), PreviewActivity.class);
        View image = preview.findViewById(R.id.imagepreview);
        long t = SystemClock.uptimeMillis();
        // A down at x 400 and an up at x 100 make a 300-pixel leftward swipe, which moves from
        // image 0 to image 1.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 110, 0));
        waitFor(() -> preview.position == 1);
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The reverse swipe, from x 100 to x 400, goes back to image 0.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, 90, 0));
        waitFor(() -> preview.position == 0);
    }
}

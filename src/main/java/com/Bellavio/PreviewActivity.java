/*
 * Displays one image at a time from a list of image paths and steps through the list with
 * horizontal swipes. The list and the starting index come from the "imagedata" and "position"
 * intent extras. A swipe that has a neighbour to move to plays a 100 ms fade-out, then a 100 ms
 * fade-in whose start moves the index and loads the new image with Glide, so the swap happens
 * while the view is faded. Swipes past either end of the list are ignored.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Bellavio.Utility.SwipeDetector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import org.json.JSONArray;

public class PreviewActivity extends Activity {
    static final int MIN_DISTANCE = 150;
    LinearLayout Ll;
    ImageView imageIV;
    ArrayList<String> bitmaplist;
    JSONArray imagepatharray;
    /**
     * Index of the image on screen. Each swipe checks the bound before moving it by one.
     */
    int position;
    private float x1;
    private float x2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewscreen);

        Ll = (LinearLayout) findViewById(R.id.LL);
        imageIV = (ImageView) findViewById(R.id.imagepreview);
        // Without the "imagedata" extra nothing loads and position stays 0; a null or empty list
        // also leaves the view blank.
        if (getIntent().hasExtra("imagedata")) {
            bitmaplist = getIntent().getStringArrayListExtra("imagedata");
            position = getIntent().getIntExtra("position", 0);
            if (bitmaplist != null && bitmaplist.size() > 0) {
                // The first image skips only the memory cache, while the swiped-to images below
                // skip the disk cache too.
                Glide.with(this).load(bitmaplist.get(position)).skipMemoryCache(true).into(imageIV);
            }
        }
        new SwipeDetector(imageIV).setOnSwipeListener(new SwipeDetector.onSwipeEvent() {
            @Override
            public void SwipeEventDetected(View v, SwipeDetector.SwipeTypeEnum swipeType) {


                // Left-to-right goes back one image. Example: with 3 images at position 0 the
                // swipe is ignored; at position 2 it shows index 1.
                if (swipeType == SwipeDetector.SwipeTypeEnum.LEFT_TO_RIGHT) {
                    if (position > 0)
                    {
                        final Animation animationFadeOut = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.fadeout);
                        animationFadeOut.setDuration(100);
                        imageIV.startAnimation(animationFadeOut);
                        final Animation animationFadein = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.fadein);
                        // Starting the fade-in from onAnimationEnd makes it run only after the
                        // fade-out finishes.
                        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animationFadein.setDuration(100);
                                imageIV.startAnimation(animationFadein);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animationFadein.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The index moves when the fade-in starts, not at swipe time, so a
                                // second swipe during the fade-out still sees the old position.
                                position--;
                                Glide.with(PreviewActivity.this).load(bitmaplist.get(position)).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).
                                        into(imageIV);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                }

                if (swipeType == SwipeDetector.SwipeTypeEnum.RIGHT_TO_LEFT) {
                    // Right-to-left goes forward one image. Example: with 3 images at position 1
                    // it shows index 2; at position 2 the check 2 < 2 fails and nothing happens.
                    // bitmaplist is dereferenced here, so it must be set.
                    if (position < bitmaplist.size() -1 )
                    {
                        final Animation animationFadein = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.fadein);
                        Animation animationFadeOut = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.fadeout);
                        animationFadeOut.setDuration(100);
                        imageIV.startAnimation(animationFadeOut);
                        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animationFadein.setDuration(100);
                                imageIV.startAnimation(animationFadein);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animationFadein.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Moved only after the fade-out ends, so the new image appears as
                                // the view fades back in.
                                position++;
                                Glide.with(PreviewActivity.this).load(bitmaplist.get(position)).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).
                                        into(imageIV);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }
}

/*
 * Returns a picked category to the activity that started it for a result: subcategory_id and
 * subcategoryname go back with RESULT_OK and the screen finishes. The caller's "source" extra
 * decides whether an ALL entry leads the list.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

// Picks a property category; the search screen also offers "ALL".
public class Category_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        final boolean search = "search".equals(getIntent().getStringExtra("source"));
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and would
        // reject the add below.
        final ArrayList<String> categories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.categories)));
        if (search) {
            categories.add(0, "ALL");
        }
        ListView categoryLV = (ListView) findViewById(R.id.categoryLV);
        categoryLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        categoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // category ids start at 1 in the order of the categories array; "ALL" has none
                int categoryIndex = search ? position : position + 1;
                Intent intent = new Intent();
                // Without search, row 0 returns "1"; with search, row 0 (ALL) returns "" and row 1
                // returns "1", so both lists give the same id to the same category.
                intent.putExtra("subcategory_id", categoryIndex == 0 ? "" : String.valueOf(categoryIndex));
                intent.putExtra("subcategoryname", categories.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows a list of app releases read from a bundled JSON resource, inside the shared drawer layout.
 * onCreate wires the toolbar, drawer and navigation menu, with navigation handled by the base
 * class. It builds the RecyclerView with a ReleasesAdapter over releasesDataset and then fills
 * that list. getReleases reads the raw resource fully as UTF-8 text and lets Gson turn it into a
 * Release array. Back first closes an open drawer before leaving the screen.
 */
package com.braderia.assistant.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.adapter.ReleasesAdapter;
import com.braderia.assistant.model.releases.Release;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ZanaUpdates extends ZanaBaseActivity
        {
    private static final String TAG = ZanaUpdates.class.getSimpleName();

    /**
     * The same list instance is handed to the adapter, so items added here are the items it shows.
     */
    private ArrayList<Release> releasesDataset = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ReleasesAdapter mReleasesAdapter;
    private ProgressBar mLoadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zana_updates);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        mLoadingIndicator = findViewById(R.id.pb_loading_indicator);
        mRecyclerView = findViewById(R.id.generic_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the list while it is still empty; the releases are added after
        // this.
        mReleasesAdapter = new ReleasesAdapter(this, releasesDataset);
        mRecyclerView.setAdapter(mReleasesAdapter);

        // Items are appended without a change notification. They are in the list before the view's
        // first layout pass, which is when the adapter's contents are read.
        Release[] releases = getReleases();
        for (int i = 0; i < releases.length; i++) {
            releasesDataset.add(releases[i]);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a second back leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zana_updates, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returns true for the settings item, marking it handled with no other effect.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the resource through 1024-char chunks into a StringWriter, then parses the collected
     * text as a JSON array of Release. If reading fails, the error is printed and the text
     * gathered so far is still parsed.
     */
    public Release[] getReleases() {
        InputStream is = getResources().openRawResource(R.raw.releases);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, StandardCharsets.UTF_8));
            int n;
            // read returns -1 at end of stream; otherwise it returns n, the number of chars just
            // read, and only those are written.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the raw stream in finally runs whether reading finished or threw.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Gson gson = new Gson();
        return gson.fromJson(writer.toString(), Release[].class);
    }
}

/*
 * Shows one player's profile. It takes a JSON match string from the "MATCHDATA" extra and a player
 * id from "PLAYER_ID", scans that JSON's "players" array for the entry whose "id" equals the id,
 * and fills the text views and image from that entry. Errors are caught and printed, so a bad or
 * missing input leaves fields blank instead of closing the screen.
 */
package com.beldavia.livecricketscore.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.beldavia.livecricketscore.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerDetailsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public CircleImageView profile_image;
    public TextView player_name, country_name, birth_date, birth_place, tv_height, tv_role, batting_style, bowling_style, tv_bio, didyouKnow;
    public String match_data;
    public int player_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Player Details");

        profile_image = findViewById(R.id.profile_image);
        player_name = findViewById(R.id.player_name);
        country_name = findViewById(R.id.country_name);
        birth_date = findViewById(R.id.birth_date);
        birth_place = findViewById(R.id.birth_place);
        tv_height = findViewById(R.id.tv_height);
        tv_role = findViewById(R.id.tv_role);
        batting_style = findViewById(R.id.batting_style);
        bowling_style = findViewById(R.id.bowling_style);
        tv_bio = findViewById(R.id.tv_bio);
        didyouKnow = findViewById(R.id.didyouKnow);

        try {
            match_data = getIntent().getExtras().getString("MATCHDATA");
            // Bundle.getInt returns 0 when the key is absent, so a missing extra makes the scan
            // look for id 0.
            player_id = getIntent().getExtras().getInt("PLAYER_ID");

            JSONObject matchdata = new JSONObject(match_data);

            JSONArray playerdata = matchdata.getJSONArray("players");
            // The loop does not stop at the first match; if two entries share the id, the later
            // one's values are the ones left on screen.
            for (int i = 0; i < playerdata.length(); i++) {
                JSONObject onePlayerData = playerdata.getJSONObject(i);
                if (onePlayerData.getInt("id") == player_id) {
                    // getString throws when a key is absent, so a missing field such as "height"
                    // jumps to the outer catch and every field after it stays unset.
                    player_name.setText(onePlayerData.getString("displayName"));
                    birth_date.setText(onePlayerData.getString("dob"));
                    birth_place.setText(onePlayerData.getString("birthPlace"));
                    tv_height.setText(onePlayerData.getString("height"));
                    tv_role.setText(onePlayerData.getString("type"));
                    tv_bio.setText(onePlayerData.getString("bio"));
                    didyouKnow.setText(onePlayerData.getString("didyouKnow"));
                    // A separate catch, so a missing "imageUrl", "battingHandId" or "bowlingType"
                    // skips only the rest of this block and the fields set above stay on screen.
                    // Glide shows ic_player while the image loads.
                    try {
                        Glide.with(this).load(onePlayerData.getString("imageUrl"))
                                .placeholder(R.drawable.ic_player).into(profile_image);
                        batting_style.setText(onePlayerData.getString("battingHandId"));
                        bowling_style.setText(onePlayerData.getString("bowlingType"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the screen the same way the back key does.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

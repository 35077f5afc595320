/*
 * Shows cricket ranking tables for one category, chosen by the "selection" argument, in one of
 * three formats picked with radio buttons. Values 0, 1 and 2 read the getBatting, getBowling and
 * getAllrounder player lists, and 3 reads the team lists. One network request fetches every
 * category and format at once, and the parsed Ranking is cached in the ranking field. After that,
 * format switches and refreshes only re-render from the cache, and the network is used again only
 * while nothing is stored. displayRankings fills the shared items list, notifies whichever adapter
 * is in use and shows a message when nothing was found, and each adapter tells header from rows by
 * item class.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.mymodelclass.PlayerCurrentRanks;
import com.beldavia.livecricketscore.model.mymodelclass.PlayerRank;
import com.beldavia.livecricketscore.model.mymodelclass.Ranking;
import com.beldavia.livecricketscore.model.mymodelclass.Team;
import com.beldavia.livecricketscore.model.mymodelclass.TeamCurrentRanks;
import com.beldavia.livecricketscore.utility.Common;
import com.beldavia.livecricketscore.utility.Constant;
import com.beldavia.livecricketscore.utility.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Ranking_Fragment extends Fragment {

    /**
     * Endpoint that returns rankings for every category and format in one response; it comes from
     * the app-level Constant class, not the utility Constant imported above.
     */
    public static final String RANK_URL = com.beldavia.livecricketscore.Constant.cbziosranking;
    /**
     * Parsed response from the last successful request, null until one arrives; whether it is set
     * decides if the listeners display from it or start a load.
     */
    public Ranking ranking;
    /**
     * When true, load errors appear as a toast; with the default false they are written into
     * messageView instead.
     */
    public boolean showErrorToast = false;

    public TextView messageView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RadioGroup formatGroup;
    public RadioButton testRadio;
    public PlayerAdapter playerAdapter;
    public TeamRankingAdapter teamAdapter;
    /**
     * Ranking category from the fragment arguments: 0 batting, 1 bowling, 2 all-rounder, 3 team,
     * as displayRankings reads them; any other value adds no rows, so only the no-ranking message
     * shows.
     */
    public int selection;
    /**
     * The format of the latest request, which is the checked one while no answer is stored.
     */
    public int requestedFormat;
    /**
     * Shared backing list of both adapters, mixing header placeholders and rank rows, hence
     * Object; whoever changes it must notify the adapter in use.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must carry the "selection" int; a fragment created without arguments gets
        // null here and fails.
        selection = getArguments().getInt("selection");
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageView = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        formatGroup = view.findViewById(R.id.rgFormat);
        RadioButton odiRadio = view.findViewById(R.id.rbOdi);
        testRadio = view.findViewById(R.id.rbTest);
        RadioButton t20Radio = view.findViewById(R.id.rbT20);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the adapter for this category is created and the other stays null, which
        // loadRankings checks before notifying and displayRankings relies on.
        if (selection == 3) {
            teamAdapter = new TeamRankingAdapter();
            recyclerView.setAdapter(teamAdapter);
        } else {
            playerAdapter = new PlayerAdapter();
            recyclerView.setAdapter(playerAdapter);
        }

        // The first load runs before the radio listener is attached, so checking the Test button
        // next does not start a second request.
        loadRankings(Constant.FORMAT_TEST);
        testRadio.setChecked(true);

        // With a cached ranking a switch only re-renders; otherwise each switch starts a request,
        // and loadRankings records the format so the answer shows the button checked last.
        formatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rbTest) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_TEST);
                    } else {
                        loadRankings(Constant.FORMAT_TEST);
                    }
                } else if (id == R.id.rbOdi) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_ODI);
                    } else {
                        loadRankings(Constant.FORMAT_ODI);
                    }
                } else if (id == R.id.rbT20) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_T20);
                    } else {
                        loadRankings(Constant.FORMAT_T20);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh re-renders the cached data for the checked format; it fetches
                // again only when no request has succeeded yet, for example after an error.
                int id = formatGroup.getCheckedRadioButtonId();
                if (id == R.id.rbTest) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_TEST);
                    } else {
                        loadRankings(Constant.FORMAT_TEST);
                    }
                } else if (id == R.id.rbOdi) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_ODI);
                    } else {
                        loadRankings(Constant.FORMAT_ODI);
                    }
                } else if (id == R.id.rbT20) {
                    if (ranking != null) {
                        displayRankings(Constant.FORMAT_T20);
                    } else {
                        loadRankings(Constant.FORMAT_T20);
                    }
                }
            }
        });
    }

    /**
     * Make a network call and get rankings for all formats.
     * @param format Match format to display on UI
     */
    public void loadRankings(final int format) {
        // The list is emptied and the adapters notified right away, so stale rows vanish while the
        // request is pending.
        messageView.setVisibility(View.GONE);
        items.clear();

        if (playerAdapter != null) playerAdapter.notifyDataSetChanged();
        if (teamAdapter != null) teamAdapter.notifyDataSetChanged();

        swipeRefresh.setRefreshing(true);
        // Kept in a field rather than captured by the callback, so an earlier request answering
        // later still shows the most recently chosen format.
        requestedFormat = format;

        // Asynchronous GET parsed into Ranking; the callbacks below run after this method has
        // returned.
        new ANRequest.GetRequestBuilder<>(RANK_URL).build()
                .getAsObject(Ranking.class, new ParsedRequestListener<Ranking>() {
            @Override
            public void onResponse(Ranking ranking) {
                messageView.setVisibility(View.GONE);
                items.clear();
                swipeRefresh.setRefreshing(false);
                // Cached for later format switches and refreshes. It displays the format of the
                // latest request, so an answer that comes late still shows the checked format.
                Ranking_Fragment.this.ranking = ranking;

                displayRankings(requestedFormat);
            }

            @Override
            public void onError(ANError anError) {
                anError.printStackTrace();
                swipeRefresh.setRefreshing(false);
                items.clear();

                // ConnectException, SocketTimeoutException and UnknownHostException all extend
                // IOException, so the first test alone decides this branch: any I/O cause gets the
                // connection message, every other cause the generic one.
                if(anError.getCause() instanceof IOException || anError.getCause() instanceof ConnectException
                        || anError.getCause() instanceof SocketTimeoutException || anError.getCause() instanceof UnknownHostException){
                    // messageView was hidden when the load began and is shown again only here or
                    // in displayRankings.
                    if (showErrorToast){
                        Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText("No internet connection");
                    }
                } else {
                    if (showErrorToast){
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText("Something went wrong! \nPlease try after some time");
                    }
                }
            }
        });
    }

    /**
     * Get rankings of format and add it to list. Then refresh the UI.
     * @param format Match format to display on UI
     */
    public void displayRankings(int format) {
        // Requires ranking to be non-null; only the innermost rank lists are null-checked, so
        // every enclosing object in the response must be present.
        items.clear();

        // A swipe answered from the cache starts no request whose callback would stop the spinner,
        // so it is stopped here.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);

        // Exactly one format test can match, so at most one list is added; a null list leaves
        // items empty.
        if (selection == 0) {
            if (format == Constant.FORMAT_ODI && ranking.getPlayer().getODI().getBatting().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getODI().getBatting().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_TEST && ranking.getPlayer().getTEST().getBatting().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getTEST().getBatting().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_T20 && ranking.getPlayer().getT20().getBatting().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getT20().getBatting().getPlayerCurrentRanks());
            playerAdapter.notifyDataSetChanged();
        } else if (selection == 1) {
            if (format == Constant.FORMAT_ODI && ranking.getPlayer().getODI().getBowling().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getODI().getBowling().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_TEST && ranking.getPlayer().getTEST().getBowling().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getTEST().getBowling().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_T20 && ranking.getPlayer().getT20().getBowling().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getT20().getBowling().getPlayerCurrentRanks());
            playerAdapter.notifyDataSetChanged();
        } else if (selection == 2) {
            if (format == Constant.FORMAT_ODI && ranking.getPlayer().getODI().getAllrounder().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getODI().getAllrounder().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_TEST && ranking.getPlayer().getTEST().getAllrounder().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getTEST().getAllrounder().getPlayerCurrentRanks());
            if (format == Constant.FORMAT_T20 && ranking.getPlayer().getT20().getAllrounder().getPlayerCurrentRanks() != null)
                items.addAll(ranking.getPlayer().getT20().getAllrounder().getPlayerCurrentRanks());
            playerAdapter.notifyDataSetChanged();
        } else if (selection == 3) {
            // A Team placeholder goes first as the header row, since the team adapter treats any
            // item that is not TeamCurrentRanks as header. Ten ODI teams, for example, give eleven
            // items.
            items.add(new Team());
            if (format == Constant.FORMAT_ODI && ranking.getTeam().getODI().getTeamCurrentRanks() != null)
                items.addAll(ranking.getTeam().getODI().getTeamCurrentRanks());
            if (format == Constant.FORMAT_T20 && ranking.getTeam().getT20().getTeamCurrentRanks() != null)
                items.addAll(ranking.getTeam().getT20().getTeamCurrentRanks());
            if (format == Constant.FORMAT_TEST && ranking.getTeam().getTEST().getTeamCurrentRanks() != null)
                items.addAll(ranking.getTeam().getTEST().getTeamCurrentRanks());
            teamAdapter.notifyDataSetChanged();
        }

        if (selection == 3) {
            // The header sentinel is always counted, so one item means no team rows.
            if (teamAdapter.getItemCount() <= 1) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("No ranking found at this moment");
            } else {
                messageView.setVisibility(View.GONE);
            }
        } else {
            // Counted before any header exists: 50 batting rows give 50, then the PlayerRank
            // placeholder at index 0 brings items to 51; with no rows no header is added and the
            // message shows.
            if (playerAdapter.getItemCount() == 0) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("No ranking found at this moment");
            } else {
                items.add(0, new PlayerRank());
                messageView.setVisibility(View.GONE);
            }
        }
    }

    //for team
    public class TeamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int TEAM_HEADER = 0;
        private static final int TEAM_ROW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Any type other than TEAM_ROW gets the header layout.
            return type == TEAM_ROW ? new TeamViewHolder(this, UiHelper.inflateLayout(Ranking_Fragment.this, R.layout.good_rank_team, parent, false)) :
                    new TeamHeaderViewHolder(this, UiHelper.inflateLayout(Ranking_Fragment.this,R.layout.good_rank_team_header, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            int viewType = h.getItemViewType();
            if (viewType == TEAM_HEADER) {
                // The header layout carries no data, so nothing is bound to it.
                TeamHeaderViewHolder headerViewHolder = (TeamHeaderViewHolder) h;
            } else if (viewType == TEAM_ROW) {
                // The position indexes items directly, header included, so team rows start at
                // position 1.
                TeamCurrentRanks currentRank = (TeamCurrentRanks) items.get(position);
                TeamViewHolder rowViewHolder = (TeamViewHolder) h;
                rowViewHolder.matchesText.setText(String.format("Matches: %s", currentRank.getMatches()));
                rowViewHolder.ratingText.setText(currentRank.getCurrentRating());
                rowViewHolder.pointsText.setText(currentRank.getCurrentPoints());
                rowViewHolder.teamName.setText(currentRank.getName());
                rowViewHolder.rankText.setText(currentRank.getCurrentRank());

                // Flag image looked up by team id; a grey colour is shown while it loads and when
                // loading fails.
                Picasso.get()
                        .load(Common.getFlagUrl(currentRank.getId()))
                        .placeholder(R.color.grey_500)
                        .error(R.color.grey_500)
                        .into(rowViewHolder.teamImage);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item's class decides the type, which is how the Team placeholder becomes the
            // header.
            return items.get(position) instanceof TeamCurrentRanks ? TEAM_ROW : TEAM_HEADER;
        }

        public class TeamHeaderViewHolder extends RecyclerView.ViewHolder {
            public TeamHeaderViewHolder(TeamRankingAdapter teamRankingAdapter, View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the row's views, found once, so binding does not search the layout again.
         */
        public class TeamViewHolder extends RecyclerView.ViewHolder {
            public TextView teamName;
            public TextView matchesText;
            public TextView ratingText;
            public TextView pointsText;
            public TextView rankText;
            public CircleImageView teamImage;

            public TeamViewHolder(TeamRankingAdapter teamRankingAdapter, View view) {
                super(view);

                teamName = view.findViewById(R.id.tvTeam);
                matchesText = view.findViewById(R.id.tvMatches);
                ratingText = view.findViewById(R.id.tvRatings);
                pointsText = view.findViewById(R.id.tvPoints);
                rankText = view.findViewById(R.id.tvRank);
                teamImage = view.findViewById(R.id.ivTeam);
            }
        }
    }

    public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int PLAYER_HEADER = 0;
        private static final int PLAYER_ROW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return type == PLAYER_ROW ? new PlayerViewHolder(this, UiHelper.inflateLayout(Ranking_Fragment.this, R.layout.good_rank_player, parent, false)) :
                    new PlayerHeaderHolder(this, UiHelper.inflateLayout(Ranking_Fragment.this,R.layout.good_rank_player_header, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // The PlayerRank placeholder is not PlayerCurrentRanks, so it maps to the header
            // layout.
            return items.get(position) instanceof PlayerCurrentRanks ? PLAYER_ROW : PLAYER_HEADER;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            int viewType = h.getItemViewType();
            if (viewType == PLAYER_HEADER) {
                PlayerHeaderHolder headerViewHolder = (PlayerHeaderHolder) h;
            } else if (viewType == PLAYER_ROW) {
                PlayerViewHolder rowViewHolder = (PlayerViewHolder) h;
                // Position indexes items directly; the header placeholder occupies position 0.
                PlayerCurrentRanks currentRank = (PlayerCurrentRanks) items.get(position);
                rowViewHolder.playerName.setText(currentRank.getName());
                rowViewHolder.teamName.setText(currentRank.getCountry());
                rowViewHolder.pointsText.setText(String.valueOf(currentRank.getCurrentRating()));
                rowViewHolder.rankText.setText(String.valueOf(currentRank.getCurrentRank()));

                // Face image URL built from the player id turned into a string; grey is shown
                // while loading and on failure.
                Picasso.get()
                        .load(Common.getFaceImageUrl(String.valueOf(currentRank.getId())))
                        .placeholder(R.color.grey_500)
                        .error(R.color.grey_500)
                        .into(rowViewHolder.playerImage);
            }
        }

        @Override
        public int getItemCount() {
            // Includes the header placeholder once displayRankings has inserted it.
            return items.size();
        }

        public class PlayerHeaderHolder extends RecyclerView.ViewHolder{
            public PlayerHeaderHolder(PlayerAdapter playerAdapter, View itemView) {
                super(itemView);
            }
        }

        public class PlayerViewHolder extends RecyclerView.ViewHolder{
            public TextView playerName;
            public TextView rankText;
            public TextView pointsText;
            public TextView teamName;
            public CircleImageView playerImage;

            public PlayerViewHolder(PlayerAdapter playerAdapter, View view) {
                super(view);

                playerName = view.findViewById(R.id.tvPlayer);
                rankText = view.findViewById(R.id.tvRank);
                pointsText = view.findViewById(R.id.tvPoints);
                teamName = view.findViewById(R.id.tvTeam);
                playerImage = view.findViewById(R.id.ivPlayer);
            }
        }
    }
}

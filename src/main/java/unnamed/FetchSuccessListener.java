package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vit.animetv.R;

import java.util.ArrayList;

/**
 * The account's copy of the favorites ("favorite": the list as Gson JSON) is added to the device's list,
 * and the grid then shows the device's list.
 */
public class FetchSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final FavoriteMovieActivity activity;

    public FetchSuccessListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        FavoriteMovieActivity.getProgressBar(activity).setVisibility(View.GONE);
        String json = documentSnapshot.exists() ? documentSnapshot.getString("favorite") : null;
        ArrayList<Movie> movies = json == null ? null : new Gson().<ArrayList<Movie>>fromJson(json, new TypeToken<ArrayList<Movie>>() {}.getType());
        if (movies == null || movies.size() <= 0) {
            // Nothing saved on the account: the download link comes back while the list is empty.
            if (FavoriteMovieActivity.getFavoriteList(activity).size() <= 0)
                FavoriteMovieActivity.getDownloadLayout(activity).setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.no_favorite, Toast.LENGTH_SHORT).show();
            return;
        }
        // link is the table's key, so movies already on the device are not stored twice.
        for (Movie movie : movies) {
            FavoriteMovieActivity.getDatabase(activity).addFavorite(movie);
        }
        FavoriteMovieActivity.setFavoriteList(activity, FavoriteMovieActivity.getDatabase(activity).getFavorites());
        FavoriteMovieActivity.setAdapter(activity, new LongPressMovieAdapter(activity, FavoriteMovieActivity.getFavoriteList(activity), activity));
        FavoriteMovieActivity.getRecyclerView(activity).setAdapter(FavoriteMovieActivity.getAdapter(activity));
        Toast.makeText(activity, R.string.download_favorite_success, Toast.LENGTH_SHORT).show();
    }
}

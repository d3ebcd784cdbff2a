package app.task;

import app.callback.LoadCallback;

import okhttp3.RequestBody;

/*
 * This class loads a page of artists found by a search; the answer has the artist list shape
 */
public class LoadTask extends ArtistListTask {

    public LoadTask(LoadCallback mListener, RequestBody mRequest) {
        super(mListener, mRequest);
    }
}

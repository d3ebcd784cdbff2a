/*
 * Collects a song suggestion (title, description and a picked picture) and sends it to the server.
 * openImagePicker launches a system chooser for any image type. onActivityResult keeps both the
 * file path resolved by apiHelper, which submitSuggestion uploads, and a decoded bitmap for the
 * preview. submitSuggestion bundles the two text fields, the logged-in user's id from AppState and
 * that file into a song_suggest request run by StatusTask.
 */
package free.somali.songs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.task.StatusTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuggestionActivity extends AppCompatActivity  {
    ApiClient apiHelper;
    Bitmap bitmap;
    Button button_sugg_submit;
    TextView et_sugg_desc;
    TextView et_sugg_title;
    ImageView iv_sugg_song;
    ProgressDialog progressDialog;
    /**
     * Set only by a successful pick in onActivityResult; submitSuggestion reads it at submit time.
     */
    String selectedImagePath = "";
    /**
     * Request code matched in onActivityResult to tell this picker's result from others.
     */
    private int IMAGE_REQ_CODE = 1;
    LinearLayout ll_sugg;
    Toolbar toolbar_sugg;

    final void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // createChooser always shows the app picker, titled with the select_image string, instead
        // of opening a default app directly.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), IMAGE_REQ_CODE);
    }

    /**
     * The builder is not made non-cancelable, so Back also closes this dialog without running the
     * OK listener.
     */
    final void showUploadSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.upload_success));
        builder.setMessage(getString(R.string.upload_success_sug));
        builder.setPositiveButton(getString(R.string.ok), new SuggestionDialogListener(this));
        builder.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with Calligraphy lets the library apply its fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    public Boolean checkStoragePermission() {
        // Below Android M the permission is granted at install, so the check passes. Otherwise a
        // missing grant starts a runtime request with code 102, and false is returned before the
        // user answers.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        return false;
    }

    public void submitSuggestion() {
        // When offline, only a toast appears and no request is sent.
        if (apiHelper.isOnline()) {
            StatusTask statusTask = new StatusTask(
                    new SuggestionCallback(this),
                    apiHelper.getApiRequest("song_suggest", 0, "", "", "", "", "", "", "", "", "", "", "",
                            et_sugg_title.getText().toString(), "",
                            AppState.loggedUser.getId(), et_sugg_desc.getText().toString(), new File(selectedImagePath))
            );
            statusTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // All four checks are needed. A cancelled or foreign request, or an empty result, leaves
        // the previous image and path in place.
        if (requestCode == IMAGE_REQ_CODE && resultCode == RESULT_OK && resultData != null && resultData.getData() != null) {
            Uri selectedImageUri = resultData.getData();

            // The path is stored before decoding, so if getBitmap throws, the upload path changes
            // while the preview still shows the old image.
            selectedImagePath = apiHelper.getImagePath(selectedImageUri);

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                iv_sugg_song.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        apiHelper = new ApiClient(this);
        apiHelper.prepareWindow(getWindow());
        apiHelper.decorateWindow(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        toolbar_sugg = (Toolbar) findViewById(R.id.toolbar_sugg);
        setSupportActionBar(this.toolbar_sugg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ll_sugg = (LinearLayout) findViewById(R.id.ll_sugg);
        button_sugg_submit = (Button) findViewById(R.id.button_sugg_submit);
        iv_sugg_song = (ImageView) findViewById(R.id.iv_sugg_song);
        et_sugg_desc = (TextView) findViewById(R.id.et_sugg_desc);
        et_sugg_title = (TextView) findViewById(R.id.et_sugg_title);
        button_sugg_submit.setBackground(apiHelper.createBackground(getResources().getColor(R.color.colorPrimary)));
        ll_sugg.setOnClickListener(new SuggestionClickListener(this));
        button_sugg_submit.setOnClickListener(new SuggestionSubmitClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

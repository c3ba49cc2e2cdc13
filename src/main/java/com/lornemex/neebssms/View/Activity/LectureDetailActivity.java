package com.lornemex.neebssms.View.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;

/**
 * Shows one lecture note or assignment handed over by LectureAdapter as extras: "title",
 * "description" and the attachment URLs "pdf", "image" and "files". Each attachment is a link
 * opened with ACTION_VIEW; the attachments card is hidden when the note has none.
 */
public class LectureDetailActivity extends BaseActivity {

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.lectureNote_title_textview)
    TextView lectureTitleTextView;
    @BindView(R.id.lectureNote_description_textview)
    TextView lectureNoteDescriptionTextView;
    @BindView(R.id.attached_pdf_TextView)
    TextView attachedPdfTextView;
    @BindView(R.id.attached_image_TextView)
    TextView attachedImageTextView;
    @BindView(R.id.attached_files_TextView)
    TextView attachedFilesTextView;
    @BindView(R.id.attachedFiles_CardView)
    CardView attachedFilesCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getIntent().getCharSequenceExtra("screenTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lectureTitleTextView.setText(getIntent().getStringExtra("title"));
        lectureNoteDescriptionTextView.setText(getIntent().getStringExtra("description"));

        boolean pdf = showAttachment(attachedPdfTextView, getIntent().getStringExtra("pdf"));
        boolean image = showAttachment(attachedImageTextView, getIntent().getStringExtra("image"));
        boolean files = showAttachment(attachedFilesTextView, getIntent().getStringExtra("files"));
        attachedFilesCardView.setVisibility(pdf || image || files ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the attachment's file name as a link that opens the URL, or hides the link when the
     * note has no such attachment.
     */
    private boolean showAttachment(TextView textView, String url) {
        if (url == null || url.isEmpty()) {
            textView.setVisibility(View.GONE);
            return false;
        }
        textView.setText(Uri.parse(url).getLastPathSegment());
        textView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one public question's thread as a vertical list, above a message bar whose icons change
 * with the typed text. onCreate inflates the layout, fills the five annotated view fields through
 * ButterKnife, and gives the list a linear layout manager and a PublicQuestionDetailsAdapter. It
 * then installs two listeners. One scrolls to the last item whenever the list's bottom edge moves
 * up; the other swaps the file and mic icons for the send icon. Both listeners read the bound
 * fields, so they are installed only after ButterKnife.bind has run.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.PublicQuestionDetailsAdapter;

public class PublicQuestionDetailsActivity extends AppCompatActivity  {

    /* This activity displays the details of a public question */

    @BindView(R.id.public_question_details_RecyclerView)
    RecyclerView publicQuestionDetailsRecyclerView;
    @BindView(R.id.public_question_message_EditText)
    EditText publicQuestionMessageEditText;
    @BindView(R.id.file_ImageView)
    ImageView fileImageView;
    @BindView(R.id.mic_ImageView)
    ImageView micImageView;
    @BindView(R.id.send_ImageView)
    ImageView sendImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_question_details);
        // Fills the @BindView fields by looking their ids up in the inflated layout, so it must
        // follow setContentView and come before any field is used below.
        ButterKnife.bind(this);

        publicQuestionDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        publicQuestionDetailsRecyclerView.setAdapter(new PublicQuestionDetailsAdapter(this));

        // Both helpers only register listeners and do no work until the list's layout or the
        // message text changes.
        scrollRecyclerViewToBottom();
        toggleVisibilityOfSendView();
    }

    private void scrollRecyclerViewToBottom() {

        publicQuestionDetailsRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // A smaller bottom than before means the list now ends higher on screen. For
                // example, bottom 1800 after oldBottom 2400 triggers the scroll, while a taller or
                // unchanged list does nothing.
                if (bottom < oldBottom) {

                    // The scroll runs 100 ms later, after this layout pass has returned, and
                    // targets the adapter's last position, which is the item count minus one.
                    publicQuestionDetailsRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            publicQuestionDetailsRecyclerView.smoothScrollToPosition(publicQuestionDetailsRecyclerView.getAdapter().getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });
    }

    private void toggleVisibilityOfSendView() {

        // Only afterTextChanged acts; TextWatcher requires the other two callbacks, and they are
        // left empty.
        publicQuestionMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                /* check whether the edit text box contains any message. If yes, then show
                * the send icon. If no, then show the file and mic icons*/

                if (s != null && s.length() > 0) {
                    // GONE rather than INVISIBLE removes the hidden icons from the bar's layout,
                    // so the icons that stay visible take up the freed space.
                    fileImageView.setVisibility(View.GONE);
                    micImageView.setVisibility(View.GONE);
                    sendImageView.setVisibility(View.VISIBLE);
                } else {
                    fileImageView.setVisibility(View.VISIBLE);
                    micImageView.setVisibility(View.VISIBLE);
                    sendImageView.setVisibility(View.GONE);
                }
            }
        });
    }

}

/*
 * Builds a three-step quiz screen. It fetches the class's subjects into the first spinner; each
 * subject choice fetches that subject's units into the second spinner, and each unit choice
 * fetches that unit's questions into the list. Every stage runs a SyncRequest whose callback
 * receives a String[] and turns its first element into a JSONArray with
 * JsonParser.getJSONFromFile, then maps it with Utility.getMapperList. The mapped subject and unit
 * lists are kept in fields so the submit handler can read the chosen subject_id and unit_id later.
 * Submitting posts every question's answer as one JSON array and shows the server's right and
 * wrong counts in a dialog.
 */
package com.lornemex.neebssms.View.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lornemex.neebssms.Interfaces.ProcessEndResponse;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.QuestionListAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity {

    /**
     * Mapped subject and unit rows, indexed by the same positions as the spinners they fill;
     * replaced on every fetch and read again by the submit handler.
     */
    List<ListMapper> lstUnit, lstSub;
    private Spinner spinner1, spinner2;
    /**
     * Shown while answers are posted; assigned just before the post runs and dismissed in its
     * callback.
     */
    ProgressDialog loading;
    QuestionListAdapter mAdapter;
    /**
     * Each selection creates a fresh unit or question request, replacing the reference held here.
     */
    SyncRequest asyncTaskSub,asyncTaskUnit,asyncTaskQuestion;
    /**
     * Shown while the subject list loads; must be assigned before asyncTaskSub runs because its
     * callback hides it.
     */
    AlertDialog loader;
    Button submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        getSupportActionBar().setTitle("Question & Answer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);

        // Runs once per screen creation; its callback builds the subject spinner and wires every
        // later stage inside it, so nothing below works until the subject list arrives.
        asyncTaskSub = new SyncRequest(this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try{
                    // Hidden before parsing, so the loader goes away even when parsing then fails
                    // into the catch at the end.
                    loader.hide();
                    String sub[] = (String[]) output;
                    String[] subjectName,unit_url;
                    JSONArray jsonArray = JsonParser.getJSONFromFile(sub[0]);
                    lstSub = Utility.getMapperList(jsonArray);
                    // Two parallel arrays: spinner position i shows subjectName[i], and selecting
                    // it loads unit_url[i]. The loop reads lstSub by the JSON array's positions,
                    // so getMapperList must return one mapper per element; otherwise get throws
                    // and the outer catch only prints the trace.
                    subjectName = new String[jsonArray.length()];
                    unit_url = new String[jsonArray.length()];
                    int i = 0;
                    while (i < jsonArray.length()){
                        ListMapper lmp = lstSub.get(i);
                        subjectName[i]=lmp.getSubjectName();
                        unit_url[i]=lmp.getUnit_Url();
                        i++;
                    }
                    // The same row layout and text view serve both the closed spinner and its
                    // drop-down.
                    ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_class, R.id.tv_class, subjectName);
                    adp.setDropDownViewResource(R.layout.spinner_class);
                    spinner1.setAdapter(adp);
                    // Android fires this for the initial selection as well as for user changes, so
                    // the first subject's units load without a tap.
                    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                            asyncTaskUnit = new SyncRequest(QuestionActivity.this, new ProcessEndResponse() {
                                @Override
                                public void processFinish(Object output) {
                                    try{
                                        String unit[] = (String[]) output;
                                        String[] unitName,question_url;
                                        JSONArray jsonArray = JsonParser.getJSONFromFile(unit[0]);
                                        lstUnit = Utility.getMapperList(jsonArray);
                                        // Same parallel-array pattern as the subjects: unitName[j]
                                        // is shown, and question_url[j] is fetched when that unit
                                        // is chosen.
                                        unitName = new String[jsonArray.length()];
                                        question_url = new String[jsonArray.length()];
                                        int j = 0;
                                        while (j < jsonArray.length()) {
                                            ListMapper lm = lstUnit.get(j);
                                            unitName[j] = lm.getUnit_Name();
                                            question_url[j] = lm.getQuestion_Url();
                                            j++;
                                        }
                                        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_class, R.id.tv_class, unitName);
                                        adp2.setDropDownViewResource(R.layout.spinner_class);
                                        spinner2.setAdapter(adp2);
                                        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                // Each unit choice fetches its questions; for
                                                // example, choosing the third unit executes
                                                // question_url[2].
                                                asyncTaskQuestion = new SyncRequest(QuestionActivity.this, new ProcessEndResponse() {
                                                    @Override
                                                    public void processFinish(Object output) {


                                                        try {
                                                            loader.hide();
                                                            String ques[] = (String[]) output;
                                                            JSONArray jsonArray = JsonParser.getJSONFromFile(ques[0]);
                                                            final ListView listView = findViewById(R.id.list);
                                                            // A new adapter replaces both the list's adapter and
                                                            // mAdapter, so the submit handler reads the
                                                            // questions of the latest successful fetch.
                                                            mAdapter = new QuestionListAdapter(Utility.getMapperList(jsonArray), getApplicationContext(), QuestionActivity.this);
                                                            listView.setAdapter(mAdapter);
                                                            // The click listener is set again on every
                                                            // successful fetch, so one tap posts only the
                                                            // current list.
                                                            submit = findViewById(R.id.buttonSubmit);
                                                            submit.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    HashMap<String, String> postdata = new HashMap<String, String>();

                                                                    // One JSON object per question, in the adapter's
                                                                    // list order. An object whose put throws
                                                                    // JSONException is never added to jsReq, and the
                                                                    // loop continues with the next question.
                                                                    JSONArray jsReq = new JSONArray();

                                                                    for (int i = 0; i < mAdapter.list.size(); i++) {
                                                                        JSONObject jObj = new JSONObject();
                                                                        try {
                                                                            jObj.put("question_id", mAdapter.list.get(i).getQuestion_Id());

                                                                            // The chosen answer is the only non-empty option
                                                                            jObj.put("answer", ((mAdapter.list.get(i).getAnsA() == "") & (mAdapter.list.get(i).getAnsC() == "") & (mAdapter.list.get(i).getAnsD() == "") ? mAdapter.list.get(i).getAnsB() : ((mAdapter.list.get(i).getAnsB() == "") & (mAdapter.list.get(i).getAnsC() == "") & (mAdapter.list.get(i).getAnsD() == "") ? mAdapter.list.get(i).getAnsA() : ((mAdapter.list.get(i).getAnsC() == "") & (mAdapter.list.get(i).getAnsB() == "") & (mAdapter.list.get(i).getAnsA() == "") ? mAdapter.list.get(i).getAnsD() : ((mAdapter.list.get(i).getAnsD() == "") & (mAdapter.list.get(i).getAnsB() == "") & (mAdapter.list.get(i).getAnsA() == "") ? mAdapter.list.get(i).getAnsC() : null)))));

                                                                            // class_id and section_id come from each question
                                                                            // row. subject_id and unit_id are read from the
                                                                            // spinners' positions at the moment of the tap,
                                                                            // indexing lstSub and lstUnit.
                                                                            jObj.put("class_id", mAdapter.list.get(i).getClass_Id());
                                                                            jObj.put("section_id", mAdapter.list.get(i).getSection_Id());
                                                                            jObj.put("subject_id", lstSub.get(spinner1.getSelectedItemPosition()).getSubject_Id());
                                                                            jObj.put("unit_id", lstUnit.get(spinner2.getSelectedItemPosition()).getUnit_Id());
                                                                            jsReq.put(jObj);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }
                                                                    // The whole array travels as the single form field
                                                                    // data.
                                                                    postdata.put("data", jsReq.toString());

                                                                    PostResponseAsyncTask asyncTask
                                                                            = new PostResponseAsyncTask(QuestionActivity.this, postdata,
                                                                            new AsyncResponse() {
                                                                                @Override
                                                                                public void processFinish(String s) {
                                                                                    // Dismissed before parsing, so the progress dialog
                                                                                    // closes whether or not the reply is valid JSON.
                                                                                    loading.dismiss();
                                                                                    try {
                                                                                        JSONObject json = new JSONObject(s);


                                                                                        // A reply with a success key must also carry
                                                                                        // right_count and wrong_count. If either is missing,
                                                                                        // getString throws and the catch shows the
                                                                                        // server-error toast instead of the toast and result
                                                                                        // dialog.
                                                                                        if (json.has("success")) {
                                                                                            String right = json.getString("right_count");
                                                                                            String wrong = json.getString("wrong_count");
                                                                                            Toast.makeText(getApplicationContext(), "Answers Posted Successfully", Toast.LENGTH_LONG).show();
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                                                                                            builder.setTitle("Result").setMessage("Right Answer :" + right + "\n" + "\n" + "Wrong Answer :" + wrong);
                                                                                            builder.show();
                                                                                        } else if (!json.has("success")) {
                                                                                            Toast.makeText(getApplicationContext(), "Error while posting.", Toast.LENGTH_SHORT).show();
                                                                                        }


                                                                                    } catch (JSONException e) {
                                                                                        e.printStackTrace();
                                                                                        Toast.makeText(getApplicationContext(), "Server Error.", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                }
                                                                            });
                                                                    // The stored UserID is read from the private
                                                                    // preferences file at tap time and sent as the token
                                                                    // query parameter.
                                                                    SharedPreferences sp = QuestionActivity.this.getSharedPreferences("preferences", MODE_PRIVATE);
                                                                    String UserID = sp.getString("UserID", "");
                                                                    // Created before execute so the callback, which
                                                                    // dismisses it, finds it assigned; the dialog is
                                                                    // indeterminate and the user can cancel it.
                                                                    loading = ProgressDialog.show(QuestionActivity.this, "Please Wait", null, true, true);
                                                                    asyncTask.execute("https://portal.example/api/question/answer?token=" + UserID);
                                                                }


                                                            });

                                                        } catch (Exception e) {
                                                            // The unit's questions could not be read: the earlier
                                                            // unit's list and submit go, so its answers are not
                                                            // sent under this unit.
                                                            ((ListView) findViewById(R.id.list)).setAdapter(null);
                                                            findViewById(R.id.buttonSubmit).setOnClickListener(null);
                                                            Toast.makeText(getApplicationContext(), "Error fetching the data", Toast.LENGTH_SHORT).show();
                                                        }


                                                    }
                                                });
                                                // SyncRequest takes its URL as a one-element String
                                                // array, here the selected unit's question address.
                                                String[] url = {question_url[position]};
                                                asyncTaskQuestion.execute(url);
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });

                                    }catch (Exception e){
                                        // A failed unit fetch or parse only prints the trace,
                                        // leaving the unit spinner as it was.
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Loads the units of the chosen subject; for example, position 1
                            // fetches unit_url[1].
                            String[] url = {unit_url[position]};
                            asyncTaskUnit.execute(url);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // Only a prompt: no request is made, and the current unit and question
                            // lists stay in place.
                            Toast.makeText(getApplicationContext(), "Please Select Subject", Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        });


        // The token for the subject request is the stored UserID, from the same preferences file
        // that the submit step reads.
        SharedPreferences sp = QuestionActivity.this.getSharedPreferences("preferences", MODE_PRIVATE);
        String UserID = sp.getString("UserID", "");
        // Utility.showLoading returns the dialog that both the subject and question callbacks
        // hide.
        loader = Utility.showLoading(this);
        String[] url = {"https://portal.example/api/subjectbyclass/_list?token=" + UserID};
        asyncTaskSub.execute(url);


    }

    /**
     * Plays the right-side slide transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {

            // The action-bar up arrow goes through onBackPressed, so it gets the same transition.
            case android.R.id.home:
                onBackPressed();

                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

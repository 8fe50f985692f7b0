/*
 * Lets the user pick a suggestion and describe a problem to report. The
 * SuggestionsDoingAndDoneResponse passed as "doingresponse" supplies the spinner titles and the
 * suggestion history. onItemSelected maps the chosen spinner position to a suggestion id, and the
 * send button hands off to SendReportClickListener, which is given this page.
 */
package ir.tapsell.tapselldevelopersdk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestionsDoingAndDoneResponse;
import ir.tapsell.tapselldevelopersdk.styledview.StyledSpinner;

import java.util.UUID;

public class ReportPage extends DataErrorActivity implements AdapterView.OnItemSelectedListener {
    SuggestionsDoingAndDoneResponse suggestionResponse;
    /**
     * Null until a history item is selected, and again for any position past the end of the
     * history list.
     */
    UUID selectedSuggestionId = null;
    EditText descriptionInput;
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportpagelayout);
        // Written by DoingAndDoneRequest under the same key; a missing extra makes the adapter
        // line below throw.
        suggestionResponse = (SuggestionsDoingAndDoneResponse) getIntent().getSerializableExtra("doingresponse");
        StyledSpinner spinner = (StyledSpinner) findViewById(R.id.dropdown);
// Create an ArrayAdapter from the suggested titles
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, suggestionResponse.getSuggestedTitles(this));
// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        descriptionInput = (EditText) findViewById(R.id.description);
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new SendReportClickListener(this));
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the history size get null. For example, with 3 history entries,
        // position 3 has no matching suggestion.
        if (position < suggestionResponse.getSuggestionHistory().size())
            selectedSuggestionId = suggestionResponse.getSuggestionHistory().get(position).getSuggestionId();
        else
            selectedSuggestionId = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

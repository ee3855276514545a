/*
 * Lists the named items of one Exam passed in the launching intent under "exam", and uses the exam
 * id as the title. Item taps go to ExamItemClickListener and the back button to ExamExitListener.
 * Both listeners receive this activity, so its package-visible fields act as state shared with
 * them. showMessage shows a short toast, and setUserLevel stores a level for the guest account.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.Exam;

import java.io.File;
import java.net.Socket;

public class ModelExamActivity extends Activity {

	ExamMessageHandler handler;
	String[] names;
	Exam itemSource;
	String selectedName;
	int balance;
	File file;
	String filePath;
	Socket socket;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.model_exam_list);
		handler = new ExamMessageHandler(this);
		// The intent must carry a serialized Exam under "exam"; without it itemSource is null and
		// the next line throws.
		itemSource = (Exam) getIntent().getSerializableExtra("exam");
		((TextView) findViewById(R.id.app_title)).setText(itemSource.getId());
		// names[i] comes from item i, so a list position maps directly to the item at the same
		// index.
		names = new String[itemSource.getItems().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = itemSource.getItems().get(i).getName();
		}
		ListView listView = (ListView) findViewById(R.id.exam_unit_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new ExamItemClickListener(this));
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new ExamExitListener(this));
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void setUserLevel(String level) {
		// The level is always written under the guest name and key.
		AccountDao.updateUserInfo(ExamActivity.guestUserName, ExamActivity.guestUserKey, level, this);
	}
}

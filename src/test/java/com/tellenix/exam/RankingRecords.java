package com.tellenix.exam;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tellenix.database.AccountDao;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Makes a user's records through the app's own code: a bank from the stand-in, answers and hand-ins as TopicActivity saves them. */
final class RankingRecords {

	private RankingRecords() {
	}

	/** Downloads the bank as TopicDownloadThread asks for it and imports it with ExamActivity.importQuestionFile. */
	static void importBank(Context context, int typeId) throws IOException {
		// The file is named by bank type, so each type has its own download file.
		File file = new File(context.getCacheDir(), "NEIKEHULI_" + typeId);
		try (Socket socket = new Socket(ExamActivity.serverHost, 10035)) {
			OutputStream out = socket.getOutputStream();
			out.write(("#E@V#E@R#S@T#A@RGETFILEFROMNET#guestNeiKeHuLi#guestNeiKeHuLi#guestNeiKeHuLi#" + typeId)
					.getBytes(StandardCharsets.UTF_8));
			out.flush();
			// The copy reads until the server closes the stream; REPLACE_EXISTING lets the same
			// type be downloaded again.
			Files.copy(socket.getInputStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The return value is ignored; a failure is posted as what = 4 on the main handler.
		ExamActivity.importQuestionFile(typeId, file.getPath(), new Handler(Looper.getMainLooper()), 4, context);
	}

	/** As TopicActivity.saveAllAnswers and saveUsedTime on leaving a paper: the first answers, then the time used. */
	static void answer(Context context, int typeId, int answered, long usedMillis) {
		for (int i = 0; i < answered; i++)
			AccountDao.updateMyAnswer(context, i + 1, "A", typeId, 0);
		// Field 10 holds the time used in milliseconds as text, for example "65000", which shows
		// as 01:05.
		AccountDao.updateMemIndexField(context, typeId, 10, "" + usedMillis);
	}

	/** As TopicActivity.showScoreDialog on handing in (saveScore, then saveProgress). */
	static void handIn(Context context, int typeId, int score) {
		AccountDao dao = new AccountDao(context);
		dao.open();
		dao.saveCreditPosition(typeId, "" + score);
		dao.close();
		// The first hand-in of a type inserts a ranking row, and later ones update it.
		if (AccountDao.countRanking(typeId, context) > 0) {
			AccountDao.updateRanking(typeId, score, context);
		} else {
			ContentValues values = new ContentValues();
			values.put(AccountDao.dataBaseType, typeId);
			values.put(AccountDao.credit, score);
			values.put(AccountDao.doTestTime, AccountDao.currentTimeString());
			AccountDao.insertRanking(values, context);
		}
	}
}

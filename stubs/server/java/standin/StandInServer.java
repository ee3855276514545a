// Stand-in for the app maker's server: the service on port 10035 of this machine that the app's threads talk to
// (accounts, billing, question banks, favourites, rankings, feedback, updates) and its FTP server (pictures, crash logs).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class StandInServer {

	static final String HEAD = "#E@V#E@R#S@T#A@R";
	/** hex digit d is written as the character that ExamActivity.substituteHexChar turns back into d */
	static final String INVERSE_HEX = "031F9625DB7EC4A8";
	static final String FTP_FOLDER = "home/devuser/srcdata/Android_QuizBase/NEIKEHULI";
	static final int QUIET_MILLIS = 100;
	/** the loopback address the app's setting neikehuli.serverHost points at */
	static final String HOST = System.getProperty("neikehuli.serverHost", "127.0.0.1");

	final File dataDir;
	final File workDir;
	final ServerSocket serverSocket;
	final FtpServer ftpServer;
	final Thread acceptThread;
	final Map<String, Properties> stores = new HashMap<>();
	/** billing state: only the test-only calls below change it, no request and no file does */
	final Set<String> vipUsers = new HashSet<>();
	final Map<String, String> balances = new HashMap<>();

	public static void main(String[] args) throws Exception {
		File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
		File workDir = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/neikehuli-standin");
		start(dataDir, workDir).acceptThread.join();
	}

	public static StandInServer start(File dataDir, File workDir) throws IOException, FtpException {
		return new StandInServer(dataDir, workDir);
	}

	StandInServer(File dataDir, File workDir) throws IOException, FtpException {
		this.dataDir = dataDir;
		this.workDir = workDir;
		workDir.mkdirs();
		ftpServer = startFtp();
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(HOST, 10035));
		acceptThread = new Thread(this::acceptLoop, "standin-server");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
		ftpServer.stop();
	}

	/** Test-only: makes the account VIP (USERLOGIN then answers VIP9, CHARGEFORVIP BEENVIPUSER). */
	public synchronized void setVip(String user) {
		vipUsers.add(user);
	}

	/** Test-only: the balance digits JUDGEENOUGHMONEY answers for the user ("98" or "999" open any unit). */
	public synchronized void setBalance(String user, String digits) {
		balances.put(user, digits);
	}

	FtpServer startFtp() throws IOException, FtpException {
		File root = new File(workDir, "ftp");
		File folder = new File(root, FTP_FOLDER);
		new File(folder, "CRASH").mkdirs();
		writePictures(new File(folder, "Picture.zip"));

		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(Integer.getInteger("neikehuli.ftpPort", 2121));
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(HOST);
		data.setPassiveExternalAddress(HOST);
		data.setPassivePorts("0");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		ConnectionConfigFactory connection = new ConnectionConfigFactory();
		connection.setAnonymousLoginEnabled(true);
		factory.setConnectionConfig(connection.createConnectionConfig());
		BaseUser anonymous = new BaseUser();
		anonymous.setName("anonymous");
		anonymous.setHomeDirectory(root.getAbsolutePath());
		anonymous.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(anonymous);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	static void writePictures(File zip) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("Picture/"));
			for (int i = 1; i <= 3; i++) {
				out.putNextEntry(new ZipEntry("Picture/" + i + ".png"));
				ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", out);
			}
		}
	}

	void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread connection = new Thread(() -> serve(socket), "standin-connection");
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed())
					e.printStackTrace();
			}
		}
	}

	void serve(Socket socket) {
		try (socket) {
			String request = readRequest(socket);
			if (request.startsWith(HEAD))
				answer(request.substring(HEAD.length()).split("#", -1), socket);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The client writes without a terminator and then waits, so a request ends at a short quiet period (or at close). */
	static String readRequest(Socket socket) throws IOException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		InputStream in = socket.getInputStream();
		byte[] buffer = new byte[4096];
		socket.setSoTimeout(10000);
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				request.write(buffer, 0, n);
				socket.setSoTimeout(QUIET_MILLIS);
			}
		} catch (SocketTimeoutException e) {
			if (request.size() == 0)
				throw e;
		}
		return request.toString(StandardCharsets.UTF_8);
	}

	void answer(String[] f, Socket socket) throws IOException {
		if (f.length < 4)
			return;
		OutputStream out = socket.getOutputStream();
		String user = f[1];
		String key = f[2];
		switch (f[0]) {
		case "VERSION":
			out.write(text(readText("version.txt").trim() + "@@"));
			break;
		case "GETMESSAGE":
			out.write(text(readText("message.txt").trim()));
			break;
		case "USERREGISTER":
			out.write(text(register(user, key) + "@@"));
			break;
		case "USERLOGIN":
			out.write(text(login(user, key) + "@@"));
			break;
		case "MODIFYPASSWORD":
			out.write(text(modifyPassword(user, key, f.length > 4 ? f[4] : "") + "@@"));
			break;
		case "CHARGEFORVIP":
			out.write(text(charge(user, key) + "@@"));
			break;
		case "JUDGEENOUGHMONEY":
			out.write(text(balance(user) + "@@"));
			break;
		case "GETFILEFROMNET":
			File bank = new File(dataDir, "bank/" + f[4].trim() + ".txt");
			if (bank.isFile())
				out.write(text(encodeBank(Files.readAllLines(bank.toPath(), StandardCharsets.UTF_8))));
			break;
		case "GETMODIFYTEST":
			out.write(text(encodeCorrections(Files.readAllLines(new File(dataDir, "modifytest.txt").toPath(), StandardCharsets.UTF_8))));
			break;
		case "PUTONETESTFAVORITE":
			putUpload("favorite.properties", user, f[4], f.length > 5 ? f[5] : "");
			break;
		case "PUTONETESTWRONGSET":
			putUpload("wrongset.properties", user, f[4], f.length > 5 ? f[5] : "");
			break;
		case "GETPAGERANKINGFORFAVORITE":
			out.write(text(pageRanking("favorite.properties") + "@@"));
			break;
		case "GETPAGERANKINGFORWRONGSET":
			out.write(text(pageRanking("wrongset.properties") + "@@"));
			break;
		case "PUTRANKINGBYCREDIT":
			putCredit(user, f[4], f[5]);
			out.write(text(creditRanking(f[4], Integer.parseInt(f[5])) + "@@"));
			break;
		case "GETRANKINGBYCREDIT":
			out.write(text(creditRanking(f[4], Integer.parseInt(f[5])) + "@@"));
			break;
		case "ADVICE":
			saveAdvice(user, String.join("#", List.of(f).subList(4, f.length)));
			break;
		case "UPDATEAPKSOFT":
			byte[] apk = Files.readAllBytes(new File(dataDir, "update.apk").toPath());
			out.write(text(apk.length + "#" + readText("version.txt").trim() + "@@"));
			out.flush();
			if (readRequest(socket).equals("READY"))
				out.write(apk);
			break;
		default:
			break;
		}
		out.flush();
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	String readText(String name) throws IOException {
		File file = new File(dataDir, name);
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	synchronized String register(String user, String key) throws IOException {
		Properties accounts = store("accounts.properties");
		if (accounts.containsKey(user))
			return "USERHAVEEXIST";
		accounts.setProperty(user, key);
		save("accounts.properties");
		return "USERSUCCESSES";
	}

	synchronized String login(String user, String key) {
		if (!key.equals(store("accounts.properties").getProperty(user)))
			return "FALS";
		return vipUsers.contains(user) ? "VIP9" : "TRUE";
	}

	synchronized String modifyPassword(String user, String key, String newKey) throws IOException {
		Properties accounts = store("accounts.properties");
		if (!key.equals(accounts.getProperty(user)) || newKey.isEmpty())
			return "MODIFYFAILED";
		accounts.setProperty(user, newKey);
		save("accounts.properties");
		return "MODIFYSUCCESS";
	}

	/** No charge card is ever valid here: the billing side of the maker's server is not available. */
	synchronized String charge(String user, String key) {
		if (!key.equals(store("accounts.properties").getProperty(user)))
			return "INVALIDUSER";
		return vipUsers.contains(user) ? "BEENVIPUSER" : "INVALIDCHARGEID";
	}

	synchronized String balance(String user) {
		return balances.getOrDefault(user, "0");
	}

	synchronized void putUpload(String name, String user, String typeId, String codes) throws IOException {
		store(name).setProperty(typeId.trim() + "/" + user, codes.trim());
		save(name);
	}

	/** Every marked question (code '1') of every stored upload, as typeId<<16 | questionId, most marked first. */
	synchronized String pageRanking(String name) {
		Properties uploads = store(name);
		Map<Integer, Integer> marks = new HashMap<>();
		for (String upload : uploads.stringPropertyNames()) {
			int typeId = Integer.parseInt(upload.substring(0, upload.indexOf('/')));
			String codes = uploads.getProperty(upload);
			for (int i = 0; i < codes.length(); i++)
				if (codes.charAt(i) == '1')
					marks.merge(typeId << 16 | (i + 1), 1, Integer::sum);
		}
		List<Integer> codes = new ArrayList<>(marks.keySet());
		codes.sort(Comparator.comparing((Integer code) -> -marks.get(code)).thenComparing(code -> code));
		StringBuilder reply = new StringBuilder();
		for (int code : codes) {
			String item = (reply.length() == 0 ? "" : "#") + code;
			// the client reads one buffer of 1100 bytes, "@@" included
			if (reply.length() + item.length() > 1097)
				break;
			reply.append(item);
		}
		return reply.toString();
	}

	synchronized void putCredit(String user, String typeId, String credit) throws IOException {
		store("credits.properties").setProperty(typeId.trim() + "/" + user, String.valueOf(Integer.parseInt(credit.trim())));
		save("credits.properties");
	}

	/** "rank#n0-50#n51-60#n61-70#n71-80#n81-90#n91-100" over the latest credit of each user for that type id. */
	synchronized String creditRanking(String typeId, int credit) {
		Properties credits = store("credits.properties");
		int rank = 1;
		int[] counts = new int[6];
		for (String name : credits.stringPropertyNames()) {
			if (!name.startsWith(typeId.trim() + "/"))
				continue;
			int c = Integer.parseInt(credits.getProperty(name));
			if (c > credit)
				rank++;
			counts[c <= 50 ? 0 : Math.min(5, (c - 41) / 10)]++;
		}
		StringBuilder reply = new StringBuilder().append(rank);
		for (int count : counts)
			reply.append('#').append(count);
		return reply.toString();
	}

	synchronized void saveAdvice(String user, String advice) throws IOException {
		Files.write(new File(workDir, "advice.txt").toPath(), text(user + "#" + advice + "\n"),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/** A store lives in the work folder; the first time it is seeded from the data folder's file of that name. */
	Properties store(String name) {
		return stores.computeIfAbsent(name, n -> {
			Properties p = new Properties();
			File file = new File(workDir, n).isFile() ? new File(workDir, n) : new File(dataDir, n);
			if (file.isFile()) {
				try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
					p.load(in);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
			return p;
		});
	}

	void save(String name) throws IOException {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(workDir, name)), StandardCharsets.UTF_8)) {
			store(name).store(out, null);
		}
	}

	/** Bank lines as ExamActivity.importQuestionFile reads them: every text field hex-encoded, answers plain. */
	static String encodeBank(List<String> lines) {
		StringBuilder bank = new StringBuilder();
		for (String line : lines) {
			String[] f = line.split("#", -1);
			if (f[0].matches("[A-FV]TYPE")) {
				for (int i = 2; i < f.length; i++)
					if (!isAnswer(f[0], i))
						f[i] = encode(f[i]);
			}
			bank.append(String.join("#", f)).append('\n');
		}
		return bank.toString();
	}

	static boolean isAnswer(String type, int i) {
		switch (type) {
		case "ATYPE":
		case "DTYPE":
			return i == 8;
		case "FTYPE":
			return i == 3;
		case "BTYPE":
			return i > 8 && (i - 8) % 3 == 1;
		case "VTYPE":
			return i > 3 && (i - 3) % 4 == 2;
		case "CTYPE":
			return i > 3 && (i - 3) % 8 == 6;
		default:
			return false;
		}
	}

	/** Corrections "typeId#questionId#answer#analysis": the analysis goes into the decoded column, so it is encoded. */
	static String encodeCorrections(List<String> lines) {
		StringBuilder corrections = new StringBuilder();
		for (String line : lines) {
			String[] f = line.split("#", -1);
			if (f.length == 4)
				f[3] = encode(f[3]);
			corrections.append(String.join("#", f)).append('\n');
		}
		return corrections.toString();
	}

	/** The inverse of AccountDao.decodeHex: UTF-8 bytes in hex, each digit through the inverse of substituteHexChar. */
	static String encode(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8))
			hex.append(INVERSE_HEX.charAt(b >> 4 & 15)).append(INVERSE_HEX.charAt(b & 15));
		return hex.toString();
	}
}

// 分享伺服器的替身（stand-in）：GET / 列出 DIR 的檔案，GET、PUT /NAME 取出、存入一個
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;

public class CharSetServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
		server.createContext("/", exchange -> {
			String name = new File(exchange.getRequestURI().getPath()).getName();
			Path file = Path.of(args[0], name);
			byte[] body = new byte[0];
			int code = 200;
			if (exchange.getRequestMethod().equals("PUT"))
				Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
			else if (name.isEmpty())
				body = String.join("\n", new File(args[0]).list()).getBytes("UTF-8");
			else if (Files.isRegularFile(file))
				body = Files.readAllBytes(file);
			else
				code = 404;
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}

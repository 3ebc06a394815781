/*
 * Launches MainActivity under Robolectric with a given address and checks the status text it
 * shows. The addresses cover a local HTTP server answering with a body, an empty 204 reply, the
 * same server after it stops, and no address at all.
 */
package com.obvirex.flightboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private String shown(Uri address) throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, address)).setup().get();
		TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The result arrives asynchronously, so this polls up to 1000 times at 10 ms (about ten
		// seconds), idling the main looper so onPostExecute runs.
		for (int i = 0; i < 1000 && text.length() == 0; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return text.getText().toString();
	}

	@Test
	public void showsWhetherTheServerAnswersWithABody() throws Exception
	{
		// Port 0 makes the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange ->
		{
			boolean empty = exchange.getRequestURI().getPath().equals("/empty");
			// A length of -1 sends no body, so "/empty" gets an empty 204 reply.
			exchange.sendResponseHeaders(empty ? 204 : 200, empty ? -1 : 2);
			exchange.getResponseBody().write(empty ? new byte[0] : "ok".getBytes());
			exchange.close();
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		assertEquals("Connected", shown(Uri.parse(address)));
		assertEquals("No connection", shown(Uri.parse(address + "empty")));
		server.stop(0);
		assertEquals("No connection", shown(Uri.parse(address)));
		assertEquals("No connection", shown(null));
	}
}

/*
 * Keeps one lazily built Retrofit instance per backend service in public static fields, plus one
 * shared Socket.IO connection for the messenger. Each accessor builds its Retrofit on the first
 * call only and returns the same object afterwards. Each build gets its own OkHttp client, whose
 * timeouts, logging and pooling differ per service, and a base URL from UrlApi. setSocket must run
 * before getSocket returns anything but null. All three socket methods lock on the Network class,
 * so they never overlap.
 */
package com.ixlano.sisterforlecturer.config.network;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Network {
	/**
	 * A field stays null until its accessor is first called; assigning one directly from outside
	 * replaces the instance every later accessor call returns.
	 */
	public static Retrofit AUTENTIKASI, AKADEMIK, PERKULIAHAN, RENCANA_STUDI, UPZ, HELPDESK,
			MESSENGER, SLIMS, DOWNLOAD_ENTRY, DOWNLOADLOGBOOK;

	private static Socket mSocket;

	public static Retrofit autentikasi() {

		if (AUTENTIKASI == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.build();

			// Converter factories are consulted in the order added, so Gson is asked before
			// Scalars for each body type.
			AUTENTIKASI = new Retrofit.Builder()
					.baseUrl((new UrlApi().getAuthentikasi()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return AUTENTIKASI;
	}

	public static Retrofit perkulihan() {
		if (PERKULIAHAN == null) {
			// Requests on this client may wait up to 30 seconds each to connect, read and write,
			// instead of the OkHttp default of 10.
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.retryOnConnectionFailure(true)
					.build();
			PERKULIAHAN = new Retrofit.Builder()
					.baseUrl((new UrlApi().getPerkuliahan()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return PERKULIAHAN;
	}

	public static Retrofit akademik() {

		if (AKADEMIK == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.build();

			AKADEMIK = new Retrofit.Builder()
					.baseUrl(new UrlApi().getAkademik())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return AKADEMIK;
	}

	public static Retrofit rencana_studi() {
		if (RENCANA_STUDI == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.build();
			RENCANA_STUDI = new Retrofit.Builder()
					.baseUrl((new UrlApi().getRencanastudi()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return RENCANA_STUDI;
	}

	public static Retrofit upz() {
		if (UPZ == null) {
			// A pool with zero idle connections keeps nothing for reuse, so each request here
			// opens a fresh connection and the 5-minute keep-alive never comes into play.
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.connectTimeout(10, TimeUnit.SECONDS)
					.readTimeout(10, TimeUnit.SECONDS)
					.writeTimeout(10, TimeUnit.SECONDS)
					.connectionPool(new ConnectionPool(0, 5,  TimeUnit.MINUTES))
					.retryOnConnectionFailure(true)
					.build();
			UPZ = new Retrofit.Builder()
					.baseUrl((new UrlApi().getUpz()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return UPZ;
	}

	public static Retrofit helpdesk() {
		if (HELPDESK == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.build();
			HELPDESK = new Retrofit.Builder()
					.baseUrl((new UrlApi().getHelpdesk()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return HELPDESK;
	}

	public static Retrofit downloadLogbook(){
		if (DOWNLOADLOGBOOK == null){
			// Plain client with OkHttp defaults and no logging, but otherwise the same host and
			// converters as akademik, in a separate instance.
			OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
			DOWNLOADLOGBOOK = new Retrofit.Builder()
					.baseUrl((new UrlApi().getAkademik()))
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return DOWNLOADLOGBOOK;
	}

	public static Retrofit download_rencana_studi() {
		if (DOWNLOAD_ENTRY == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(20, TimeUnit.SECONDS)
					.readTimeout(10, TimeUnit.SECONDS)
					.writeTimeout(10, TimeUnit.SECONDS)
					.build();
			// No converter factory is added, so service methods built on this instance can only
			// use Retrofit's built-in body types such as ResponseBody.
			DOWNLOAD_ENTRY = new Retrofit.Builder()
					.baseUrl((new UrlApi().getRencanastudi()))
					.client(okHttpClient)
					.build();
		}
		return DOWNLOAD_ENTRY;
	}

	public synchronized static Socket getSocket() {
		return mSocket;
	}

	public synchronized static void setSocket(String key) {
		try {
			// forceNew makes IO.socket open a new Manager instead of reusing a cached one for the
			// same URL. The key travels as the Authorization query parameter on the
			// /messenger/chat path.
			IO.Options opts = new IO.Options();
			opts.forceNew = true;
			opts.secure = true;
			opts.query = "Authorization=" + key;
			opts.path = "/messenger/chat";
			// If the URL cannot be parsed, the exception below is ignored and mSocket keeps its
			// previous value, which is null before any successful call.
			mSocket = IO.socket(new UrlApi().getMessenger(), opts);
			if (!mSocket.connected()) {
				mSocket.connect();
			}
		} catch (URISyntaxException e) {
		}
	}

	/**
	 * Requires setSocket to have run first, since mSocket is dereferenced without a null check; an
	 * already closed socket is left alone.
	 */
	public synchronized static void disconnect() {
		if (mSocket.connected())
			mSocket.disconnect();
	}

	public static Retrofit messenger() {
		if (MESSENGER == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.build();
			MESSENGER = new Retrofit.Builder()
					.baseUrl(new UrlApi().getMessenger())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return MESSENGER;
	}

	public static Retrofit slims() {
		if (SLIMS	== null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(new LoggingInterceptor())
					.build();
			SLIMS = new Retrofit.Builder()
					.baseUrl(new UrlApi().getSlims())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
		}
		return SLIMS;
	}
}

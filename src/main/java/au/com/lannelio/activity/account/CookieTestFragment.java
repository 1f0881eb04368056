/*
 * Displays side by side the cookies held in three separate stores: the java.net default
 * CookieManager, the WebView CookieManager and the last XML response kept on the current
 * AppSession. Every button and onResume end in showAllCookies, which rebuilds the whole text view,
 * so each clear action is followed by a redraw. The clear and display paths cast the default
 * CookieHandler to CookieManager, so one must be installed. Two static helpers read cookie headers
 * for a URL and a connection.
 */
package au.com.lannelio.activity.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;
import android.widget.Toast;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;

import collections.CollectionUtils;
import util.StringUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CookieTestFragment extends BaseFragment
{
	/**
	 * Asks the default CookieHandler which cookies it would send to url, passing the connection's
	 * request properties, or an empty map when conn is null. Values under Cookie or Cookie2,
	 * matched case-insensitively, are gathered into an unmodifiable list. A bad URI or a missing
	 * handler is caught and yields an empty list, as does a reply with no cookie headers.
	 */
	public static List getCookieHeaders(String url, HttpURLConnection conn)
	{
		Map<String, List<String>> request_headers = Collections.emptyMap();
		if(conn != null)
		{
			request_headers = conn.getRequestProperties();
		}

		CookieHandler manager = CookieHandler.getDefault();
		Map<String, List<String>> cookieHeaders;
		try
		{
			cookieHeaders = manager.get(new URI(url), request_headers);
		}
		catch(Exception exception)
		{
			Log.e("CookieTestFragment", "cookie",exception);
			return Collections.emptyList();
		}

		List<String> cookieValue = null;
		for(Map.Entry<String, List<String>> entry : cookieHeaders.entrySet())
		{
			String header_key = entry.getKey();
			if(("Cookie".equalsIgnoreCase(header_key) || "Cookie2".equalsIgnoreCase(header_key)) && !entry.getValue().isEmpty())
			{
				for (String headerValue : entry.getValue())
				{
					if(cookieValue == null)
					{
						cookieValue = new ArrayList<>();
					}
					cookieValue.add(headerValue);
				}
			}
		}
		return cookieValue != null ? Collections.unmodifiableList(cookieValue) : Collections.emptyList();
	}

	public static List getSetCookieHeaders(String url, HttpURLConnection conn)
	{
		CookieManager manager = (CookieManager) CookieHandler.getDefault();
		// Returns the raw set-cookie values as given, or null when that key is absent; each value
		// is also run through HttpCookie.parse, and a value that fails to parse is only printed.
		List<String> cookieStrings = conn.getHeaderFields().get("set-cookie");
		if(cookieStrings != null)
		{
			for(String cookieString:cookieStrings)
			{
				try
				{
					HttpCookie cookie = HttpCookie.parse(cookieString).get(0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return cookieStrings;
	}
	

	public TextView outputView;
	
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
	   	final View view = inflater.inflate(R.layout.cookie_test, container, false);

		outputView = view.findViewById(R.id.text1);

	   	// The token and call-other buttons just refresh the display, the same as the show-all
	   	// button.
	   	view.findViewById(R.id.btn_get_token).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				showAllCookies(null);
			}
		});

	   	view.findViewById(R.id.btn_call_other).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showAllCookies(null);
			}
		});

	   	view.findViewById(R.id.btn_show_all).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showAllCookies(v);
			}
		});

	   	view.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				clearCookies(view);
			}
		});

		view.findViewById(R.id.btn_clear_xml_cookies).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clearXmlCookies(v);
			}
		});

		return view;
    }

	public void clearCookies(final View view)
	{
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();

		// WebView removal completes asynchronously, so the display is refreshed from its callback,
		// once both the java.net store cleared above and the WebView store have been emptied.
		android.webkit.CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>()
		{
			@Override
			public void onReceiveValue(Boolean removed)
			{
				showAllCookies(view);
			}
		});
	}

	public void clearXmlCookies(View view)
	{
		AppSession.current.xmlCookies.clear();
		Toast.makeText(getContext(), "XML Cookies cleared", Toast.LENGTH_SHORT).show();
		showAllCookies(view);
	}

    @Override
    public void onResume()
    {
		super.onResume();
		// Refreshing here makes the text reflect any cookies changed while the fragment was not in
		// front.
		getActivity().setTitle("AU DEV JSON Cookies");

		showAllCookies(null);
	}
 
	@Override
	public boolean isReady() { return false; }
	
	@Override
	public boolean isSearchable() { return true; }

	@SuppressLint("SetTextI18n")
	public void showAllCookies(View view)
	{
		// Expired java.net cookies are filtered out so the list holds only cookies still valid.
		ArrayList<HttpCookie> all_java_cookies = CollectionUtils.filter(((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies(), cookie -> !cookie.hasExpired());

		String tsaCookie = AppSession.current.getLastXmlResponse();
		if(tsaCookie == null)
		{
			tsaCookie = "Removed in #23366";
		}
		android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();
		// The WebView lookup uses the login cookie domain, or the checkout home suffix when that
		// is empty, plus two fixed hosts.
		String config_domain = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.login_cookie_domain);
		if(StringUtils.isEmpty(config_domain))
		{
			config_domain = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.webview_checkout_home_suffix);
		}
		List<String> webviewHosts = CollectionUtils.asList(new String[]{config_domain, "travel-au.example", "travel-nz.example"});
		// Hosts are deduplicated before lookup and cookie strings again afterwards. If the
		// configured domain equals a fixed host it is queried once, and two hosts returning the
		// same string, null included, show a single entry.
		List<String> webviewCookies = webviewHosts.stream().distinct().map(instance::getCookie).distinct().collect(Collectors.toList());

		// Three sections separated by dashed rules: java.net cookies one per line, the WebView
		// results as a list, then the XML text or its placeholder.
		outputView.setText("Java cookies:\n" + CollectionUtils.join("\n", all_java_cookies) + "\n\n---------\n\nWeb cookies:\n" + webviewCookies + "\n\n---------\n\nTSA API XML cookies:\n" + tsaCookie);
	}
}

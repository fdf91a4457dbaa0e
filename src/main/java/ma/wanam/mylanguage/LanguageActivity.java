/*
 * Shows a searchable list of locales built from a fixed table of codes and asks the user to
 * confirm before applying the chosen one. populateLanguages turns each code into a Locale, keeps
 * those whose English or native display name contains the filter, and binds the result to the list
 * view through a new LanguageAdapter; filterLanguages is the static entry point for rebuilding it
 * with a filter. The chosen locale lives in a static field written by setLocale. showApplyDialog
 * reads that field along with the static context and resources that onCreate sets, so onCreate
 * must run first. On newer API levels onCreate also shows a blocking progress dialog, starts a
 * root check and posts a ten-second timeout, and onDestroy dismisses that shared dialog and clears
 * the static context.
 */
package ma.wanam.mylanguage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.InterstitialHelper;
import com.ads.TimeoutRunnable;
import com.ads.SearchTextWatcher;
import com.ads.LocaleChangeListener;
import com.ads.CancelDialogListener;
import com.ads.RateAppListener;
import com.ads.DismissCancelListener;
import com.ads.RootCheckTask;
import com.ads.LanguageAdapter;
import com.ads.SystemUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends Activity {

    /**
     * Basic package info for this app, read only for the version name in the credits dialog title;
     * it stays null if the lookup in onCreate fails.
     */
    private PackageInfo pInfo;
    private AlertDialog alertDialog;
    /**
     * This holds the last created activity instance, until it is destroyed, and is exposed
     * through getContext().
     */
    private static Context context = null;
    private EditText tSearch;
    private LanguageAdapter langAdapter = null;
    
    private static Resources resources;
    /**
     * The locale picked for applying, English until setLocale is called; static so it can be set
     * without an activity reference.
     */
    private static Locale locale = Locale.ENGLISH;
    /**
     * One shared runnable for every activity instance; getTimeoutTask returns the same object that
     * onCreate posts to the main handler.
     */
    private static Runnable timeoutTask = new TimeoutRunnable();
    /**
     * Set only in onCreate when the root check runs, so it is null on older API levels and again
     * after onDestroy.
     */
    public static ProgressDialog progressDialog;
    
    public static Context getContext () {
    	return context;
    }
    
    public static Runnable getTimeoutTask () {
    	return timeoutTask;
    }
    
    public static Locale getLocale () {
    	return locale;
    }
    
    /**
     * Rebuilds the whole list and a new adapter on every call; a null filter keeps every code in
     * the table.
     */
    private void populateLanguages(String filter) {
    	
    	// specific languages...
    	String languages[] = new String[] { "af", "af-rNA", "af-rZA", "agq", "agq-rCM", "ak", "ak-rGH", "am", "am-rET", "ar", "ar-r001", "ar-rAE", "ar-rBH" , "ar-rDJ" , "ar-rDZ" , "ar-rEG" , "ar-rER" , "ar-rIL" , "ar-rIQ" , "ar-rJO" , "ar-rKM" , "ar-rKW" , "ar-rLB" , "ar-rLY" , "ar-rMA" , "ar-rMR" , "ar-rOM" , "ar-rPS" , "ar-rQA" , "ar-rSA" , "ar-rSD" , "ar-rSO" , "ar-rSY" , "ar-rTD" , "ar-rTN" , "ar-rYE" , "as" , "as-rIN", "asa" , "asa-rTZ" , "az" , "az-rAZ" , "az-rCYRL" , "az-rCYRL-rAZ" , "az-rLATN" , "az-rLATN-rAZ" , "bas" , "bas-rCM" , "be" , "be-rBY" , "bem" , "bem-rZM" , "bez" , "bez-rTZ" , "bg" , "bg-rBG" , "bm" , "bm-rML" , "bn" , "bn-rBD" , "bn-rIN" , "bo" , "bo-rCN" , "bo-rIN" , "br" , "br-rFR" , "brx" , "brx-rIN" , "bs" , "bs-rCYRL" , "bs-rCYRL-rBA" , "bs-rLATN" , "bs-rLATN-rBA" , "ca" , "ca-rAD" , "ca-rES" , "cgg" , "cgg-rUG" , "chr" , "chr-rUS" , "cs" , "cs-rCZ" , "cy" , "cy-rGB" , "da" , "da-rDK" , "dav" , "dav-rKE" , "de" , "de-rAT" , "de-rBE" , "de-rCH" , "de-rDE" , "de-rLI" , "de-rLU" , "dje" , "dje-rNE" , "dua" , "dua-rCM" , "dyo" , "dyo-rSN" , "dz" , "dz-rBT" , "ebu" , "ebu-rKE" , "ee" , "ee-rGH" , "ee-rTG" , "el" , "el-rCY" , "el-rGR" , "en" , "en-r150" , "en-rAG" , "en-rAS" , "en-rAU" , "en-rBB" , "en-rBE" , "en-rBM" , "en-rBS" , "en-rBW" , "en-rBZ" , "en-rCA" , "en-rCM" , "en-rDM" , "en-rFJ" , "en-rFM" , "en-rGB" , "en-rGD" , "en-rGG" , "en-rGH" , "en-rGI" , "en-rGM" , "en-rGU" , "en-rGY" , "en-rHK" , "en-rIE" , "en-rIM" , "en-rIN" , "en-rJE" , "en-rJM" , "en-rKE" , "en-rKI" , "en-rKN" , "en-rKY" , "en-rLC" , "en-rLR" , "en-rLS" , "en-rMG" , "en-rMH" , "en-rMP" , "en-rMT" , "en-rMU" , "en-rMW" , "en-rNA" , "en-rNG" , "en-rNZ" , "en-rPG" , "en-rPH" , "en-rPK" , "en-rPR" , "en-rPW" , "en-rSB" , "en-rSC" , "en-rSG" , "en-rSL" , "en-rSS" , "en-rSZ" , "en-rTC" , "en-rTO" , "en-rTT" , "en-rTZ" , "en-rUG" , "en-rUM" , "en-rUS" , "en-rUS-rPOSIX" , "en-rVC" , "en-rVG" , "en-rVI" , "en-rVU" , "en-rWS" , "en-rZA" , "en-rZM" , "en-rZW" , "eo" , "es" , "es-r419" , "es-rAR" , "es-rBO" , "es-rCL" , "es-rCO" , "es-rCR" , "es-rCU" , "es-rDO" , "es-rEA" , "es-rEC" , "es-rES" , "es-rGQ" , "es-rGT" , "es-rHN" , "es-rIC" , "es-rMX" , "es-rNI" , "es-rPA" , "es-rPE" , "es-rPH" , "es-rPR" , "es-rPY" , "es-rSV" , "es-rUS" , "es-rUY" , "es-rVE" , "et" , "et-rEE" , "eu" , "eu-rES" , "ewo" , "ewo-rCM" , "fa" , "fa-rAF" , "fa-rFA" , "fa-rIR" , "ff" , "ff-rSN" , "fi" , "fi-rFI" , "fil" , "fil-rPH" , "fo" , "fo-rFO" , "fr" , "fr-rBE" , "fr-rBF" , "fr-rBI" , "fr-rBJ" , "fr-rBL" , "fr-rCA" , "fr-rCD" , "fr-rCF" , "fr-rCG" , "fr-rCH" , "fr-rCI" , "fr-rCM" , "fr-rDJ" , "fr-rDZ" , "fr-rFR" , "fr-rGA" , "fr-rGF" , "fr-rGN" , "fr-rGP" , "fr-rGQ" , "fr-rHT" , "fr-rKM" , "fr-rLU" , "fr-rMA" , "fr-rMC" , "fr-rMF" , "fr-rMG" , "fr-rML" , "fr-rMQ" , "fr-rMR" , "fr-rMU" , "fr-rNC" , "fr-rNE" , "fr-rPF" , "fr-rRE" , "fr-rRW" , "fr-rSC" , "fr-rSN" , "fr-rSY" , "fr-rTD" , "fr-rTG" , "fr-rTN" , "fr-rVU" , "fr-rYT", "ga", "ga-rIE" , "gl" , "gl-rES" , "gsw" , "gsw-rCH" , "gu" , "gu-rIN" , "guz" , "guz-rKE" , "gv" , "gv-rGB" , "ha" , "ha-rLATN" , "ha-rLATN-rGH" , "ha-rLATN-rNE" , "ha-rLATN-rNG" , "haw" , "haw-rUS" , "hi" , "hi-rIN" , "hr" , "hr-rBA" , "hr-rHR" , "hu" , "hu-rHU" , "hy" , "hy-rAM" , "id", "id-rID", "in", "in-rID" , "ig" , "ig-rNG" , "ii" , "ii-rCN" , "is" , "is-rIS" , "it" , "it-rCH" , "it-rIT" , "it-rSM" , "iw" , "iw-rIL" , "ja" , "ja-rJP" , "jgo" , "jgo-rCM" , "jmc" , "jmc-rTZ" , "ka" , "ka-rGE" , "kab" , "kab-rDZ" , "kam" , "kam-rKE" , "kde" , "kde-rTZ" , "kea" , "kea-rCV" , "khq" , "khq-rML" , "ki" , "ki-rKE" , "kk" , "kk-rCYRL" , "kk-rCYRL-rKZ" , "kk-rKZ" , "kl" , "kl-rGL" , "kln" , "kln-rKE" , "km" , "km-rKH" , "kn" , "kn-rIN" , "ko" , "ko-rKP" , "ko-rKR" , "kok" , "kok-rIN" , "ks" , "ks-rARAB" , "ks-rARAB-rIN" , "ksb" , "ksb-rTZ" , "ksf" , "ksf-rCM" , "ku-rIQ" , "ku-rIR" , "ku-rTR" , "ku-rSY" , "kw" , "kw-rGB" , "ky" , "ky-rKG" , "lag" , "lag-rTZ" , "lg" , "lg-rUG" , "ln" , "ln-rAO" , "ln-rCD" , "ln-rCF" , "ln-rCG" , "lo" , "lo-rLA" , "lt" , "lt-rLT" , "lu" , "lu-rCD" , "luo" , "luo-rKE" , "luy" , "luy-rKE" , "lv" , "lv-rLV" , "mas" , "mas-rKE" , "mas-rTZ" , "mer" , "mer-rKE" , "mfe" , "mfe-rMU" , "mg" , "mg-rMG" , "mgh" , "mgh-rMZ" , "mgo" , "mgo-rCM" , "mk" , "mk-rMK" , "ml" , "ml-rIN" , "mn" , "mn-rCYRL" , "mn-rCYRL-rMN" , "mn-rMN" , "mr" , "mr-rIN" , "ms" , "ms-rLATN" , "ms-rLATN-rBN" , "ms-rLATN-rMY" , "ms-rLATN-rSG" , "ms-rMY" , "mt" , "mt-rMT" , "mua" , "mua-rCM" , "my" , "my-rMM" , "my-rZG" , "naq" , "naq-rNA" , "nb" , "nb-rNO" , "nd" , "nd-rZW" , "ne" , "ne-rIN" , "ne-rNP" , "nl" , "nl-rAW" , "nl-rBE" , "nl-rCW" , "nl-rNL" , "nl-rSR" , "nl-rSX" , "nmg" , "nmg-rCM" , "nn" , "nn-rNO" , "nus" , "nus-rSD" , "nyn" , "nyn-rUG" , "om" , "om-rET" , "om-rKE" , "or" , "or-rIN" , "pa" , "pa-rARAB" , "pa-rARAB-rPK" , "pa-rGURU" , "pa-rGURU-rIN" , "pa-rIN" , "pl" , "pl-rPL" , "pl-rSP" , "ps" , "ps-rAF" , "pt" , "pt-rAO" , "pt-rBR" , "pt-rCV" , "pt-rGW" , "pt-rMO" , "pt-rMZ" , "pt-rPT" , "pt-rST" , "pt-rTL" , "rm" , "rm-rCH" , "rn" , "rn-rBI" , "ro" , "ro-rMD" , "ro-rRO" , "rof" , "rof-rTZ" , "ru" , "ru-rBY" , "ru-rKG" , "ru-rKZ" , "ru-rMD" , "ru-rRU" , "ru-rUA" , "rw" , "rw-rRW" , "rwk" , "rwk-rTZ" , "saq" , "saq-rKE" , "sbp" , "sbp-rTZ" , "seh" , "seh-rMZ" , "ses" , "ses-rML" , "sg" , "sg-rCF" , "shi" , "shi-rLATN" , "shi-rLATN-rMA" , "shi-rTFNG" , "shi-rTFNG-rMA" , "si" , "si-rIN" , "si-rLK" , "sk" , "sk-rSK" , "sl" , "sl-rSI" , "sn" , "sn-rZW" , "so" , "so-rDJ" , "so-rET" , "so-rKE" , "so-rSO" , "sq" , "sq-rAL" , "sq-rMK" , "sr" , "sr-rCYRL" , "sr-rCYRL-rBA" , "sr-rCYRL-rME" , "sr-rCYRL-rRS" , "sr-rLATN" , "sr-rLATN-rBA" , "sr-rLATN-rME" , "sr-rLATN-rRS" , "sr-rRS" , "sv" , "sv-rAX" , "sv-rFI" , "sv-rSE" , "sw" , "sw-rKE" , "sw-rTZ" , "sw-rUG" , "swc" , "swc-rCD" , "ta" , "ta-rIN" , "ta-rLK" , "ta-rMY" , "ta-rSG" , "te" , "te-rIN" , "teo" , "teo-rKE" , "teo-rUG" , "tg" , "tg-rTJ" , "th" , "th-rTH" , "ti" , "ti-rER" , "ti-rET" , "tk" , "tk-rTM" , "tl" , "tl-rPH" , "to" , "to-rTO" , "tr" , "tr-rCY" , "tr-rTR" , "twq" , "twq-rNE" , "tzm" , "tzm-rLATN" , "tzm-rLATN-rMA" , "uk" , "uk-rUA" , "ur" , "ur-rIN" , "ur-rPK" , "uz" , "uz-rARAB" , "uz-rARAB-rAF" , "uz-rCYRL" , "uz-rCYRL-rUZ" , "uz-rLATN" , "uz-rLATN-rUZ" , "uz-rUZ" , "vai" , "vai-rLATN" , "vai-rLATN-rLR" , "vai-rVAII" , "vai-rVAII-rLR" , "vi" , "vi-rVN" , "vun" , "vun-rTZ" , "xog" , "xog-rUG" , "yav" , "yav-rCM" , "yo" , "yo-rNG" , "zh" , "zh-rCN" , "zh-rHANS" , "zh-rHANS-rCN" , "zh-rHANS-rHK" , "zh-rHANS-rMO" , "zh-rHANS-rSG" , "zh-rHANT" , "zh-rHANT-rHK" , "zh-rHANT-rMO" , "zh-rHANT-rTW" , "zh-rHK" , "zh-rSG" , "zh-rTW" , "zu" , "zu-rZA" };
    			
    	
    	// Matching locales in table order.
    	List<Locale> list = new ArrayList<Locale>();
    
    	for (String l : languages) {
        try {
        	
        	Locale locale = null;
        	// Splitting on "-r" gives "en-rUS" -> ["en", "US"] -> Locale("en", "US"), while
        	// "az-rCYRL-rAZ" -> ["az", "CYRL", "AZ"] puts the script in the country slot and the
        	// region in the variant slot; any parts past the third are dropped.
        	String[] parts = l.split("-r");
        
        	if (parts.length > 2) locale = new Locale(parts[0], parts[1], parts[2]);
        	else if (parts.length > 1) locale = new Locale(parts[0], parts[1]);
        	else locale = new Locale(l);
        	        	
        	// Case-insensitive substring match against the English name or the locale's own name,
        	// each lowercased under the matching locale's rules; for example, filter "ger" keeps
        	// "de-rAT" through "German (Austria)".
        	if(locale != null && (filter == null || 
        			(filter != null && (locale.getDisplayName(Locale.ENGLISH).toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH)) ||
        			locale.getDisplayName(locale).toLowerCase(locale).contains(filter.toLowerCase(locale)))))) {
        		list.add(locale);
        	}
			
		} catch (Throwable ex) {
			// Catching per entry means a code that fails to build only drops that entry, not the
			// whole list.
			ex.printStackTrace();
		}
        }

    	// The activity is passed both as the context and as the owning activity.
    	langAdapter = new LanguageAdapter(this, this, R.layout.language_details, list);
        ((ListView)findViewById(R.id.listLangs)).setAdapter(langAdapter);
    }
    
    /**
     * Only stores the locale; showApplyDialog later reads it for its message.
     */
    public static void setLocale (Locale l) {
    	locale = l;
    }
    
    /**
     * Touches the ListView through populateLanguages, so it must be called on the UI thread.
     */
    public static void filterLanguages (LanguageActivity activity, String filter) {
    	activity.populateLanguages(filter);
    }
    
	@SuppressWarnings("deprecation")
	private void disablePermanentMenuKey () {
		
		 try {
		        ViewConfiguration config = ViewConfiguration.get(this);
		        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		        if(menuKeyField != null) {
		            menuKeyField.setAccessible(true);
		            menuKeyField.setBoolean(config, false);
		        }
		    } catch (Throwable ex) {}

	}
	
	 /**
	  * Builds the dialog on the static context and resources, so it depends on onCreate having
	  * run. The message puts the locale's native display name on its own line, and the new dialog
	  * replaces any earlier alertDialog reference.
	  */
	 public void showApplyDialog() {
		   
		    AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    builder.setTitle(R.string.apply_language);
		    builder.setMessage(resources.getString(R.string.apply_this_language_you_may_need_to_reboot_to_complete_the_locale_changes_)
		    		+ '\n' + locale.getDisplayName(locale))
		    				  .setPositiveButton(R.string.apply, new LocaleChangeListener(this))
		    				  .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
		    				  .setCancelable(true);
		    alertDialog = builder.create();
		    alertDialog.show();
		  }
	 
	 @Override
	 public void onConfigurationChanged (Configuration newConfig) {
		 // Reapplied on every configuration change as well as in onCreate.
		 disablePermanentMenuKey();
		 super.onConfigurationChanged(newConfig);
	 }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Published first, because the dialogs, the toast and getContext all use this static
        // context.
        context = this;
        // Applied before the layout and the options menu are created.
        disablePermanentMenuKey();
        setContentView(R.layout.activity_language);
                
        tSearch = findViewById(R.id.txtSearch);
        // The watcher gets this activity, which filterLanguages needs for rebuilding the list.
        tSearch.addTextChangedListener(new SearchTextWatcher(this));
 
        // Kept statically for showApplyDialog's message text.
        resources = getResources();
        
		try {
			// Flags of 0 ask for basic info only, which is enough for versionName.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Initial, unfiltered list.
		populateLanguages(null);
		
		// ads
		InterstitialHelper.loadInterstitial(LanguageActivity.this);
   	 	
    	// root checker
        // The root check runs only above API 16. The progress dialog cannot be cancelled, so it
        // stays on screen until something dismisses the static progressDialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){          
            progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.checking_root_access_));
			progressDialog.setCancelable(false);
			progressDialog.show();
        	// The check starts only after the dialog is showing, so the user sees the dialog while
        	// it runs.
        	new RootCheckTask(this).execute();
        	// The 1000 * 10 ms delay equals 10 seconds on the main thread's handler.
        	SystemUtils.getMainHandler().postDelayed(timeoutTask, 1000 * 10);
        }   
        
        // Shown on every onCreate, including recreation after a configuration change.
        Toast.makeText(context, R.string.some_languages_will_not_display_correctly, Toast.LENGTH_LONG).show();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_language, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    
    @Override
    public void onDestroy () {
    	try {
			// progressDialog is static and shared, so it is cleared here to avoid dismissing a dialog again
			// later and to release this activity's window.
			if (progressDialog != null) {
				// Dismissing releases the dialog's window before the activity that owns it goes
				// away.
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
    
    	
    	// Cleared only if it still points to this instance, so a newer activity that already
    	// replaced it keeps its context when an older one is destroyed.
    	if (context == this) context = null;
    	super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
 	   
 	   // True for the credits item; any other item takes the framework's answer.
 	   boolean handled = true;
 	   
        switch (item.getItemId()) {

        case R.id.action_credits:
     	   
     	   // The credits dialog uses a plain TextView as its body so that links in the about text
     	   // can be tapped.
     	   TextView tv = new TextView(context);
      	   AlertDialog.Builder b = new AlertDialog.Builder(context);

      	   // Title is the app name followed by the installed version name.
      	   b.setTitle(this.getResources().getString(R.string.app_name) + " " + pInfo.versionName);
      	   
      	   SpannableString s = new SpannableString(context.getText(R.string.about_info));
      	   // Turns web address text into URL spans; LinkMovementMethod below makes those spans
      	   // respond to taps.
      	   Linkify.addLinks(s, Linkify.WEB_URLS);
      	    	   
      	   tv.setText(s);
      	   
      	   tv.setTextSize(16);
      	   tv.setMovementMethod(LinkMovementMethod.getInstance());
      	   tv.setGravity(Gravity.CENTER);
      	   
      	   // The positive button opens the rating flow and the negative button dismisses; the
      	   // dialog is kept in alertDialog like the apply dialog.
      	   b.setView(tv)
      	    .setCancelable(true)
      	    .setPositiveButton(R.string.rate_app, new RateAppListener(this))
      	    .setNegativeButton(R.string.no_thanks, new DismissCancelListener(this));
      	   
      	   alertDialog = b.create();
      	   alertDialog.show();
   	   
                  
            break;
            
        

        default:
            handled = super.onOptionsItemSelected(item);
             break;
        }

       return handled;

    }

	  
}

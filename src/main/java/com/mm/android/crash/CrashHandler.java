/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, writes a
 * report before killing the process. init must run first so that context and the previous handler
 * are set. On a crash, collectDeviceInfo fills the shared deviceInfo map with the app version and
 * Build fields, and collectCrashInfo formats that map with the stack traces and passes the text to
 * saveCrashLog. The report goes to a timestamped file under external storage when it is mounted,
 * otherwise under the app's internal files directory.
 */
package com.mm.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.mm.android.direct.gdmssphone.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler{
	    
    /**
     * Keys are fixed names, so a repeated collection overwrites entries rather than duplicating
     * them.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    /**
     * The handler that was installed before init; it is used only when handleCrash returns false.
     */
    private UncaughtExceptionHandler defaultHandler;
    private Context context;
    
    
    CrashHandler(){}
    
    public static CrashHandler getInstance(){
        return SingletonHolder.instance;
    }
    
    private String saveCrashLog(String crashContent) throws Exception{
        String dateFormat = "yyyy-MM-dd-HH-mm-ss";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        String time = dateFormatter.format(new Date());
        // The name has one-second resolution, and the stream opens in append mode, so two crashes
        // within the same second share one file.
        String crashFileName = "crash-" + time + ".log";
        
        if(isSdCardMounted()){
            String path = getCrashDirPath();
            Log.i("info","path="+path);
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // getCrashDirPath ends with a separator, so plain concatenation forms a valid file
            // path.
            FileOutputStream fos = new FileOutputStream(path + crashFileName, true);
            fos.write(crashContent.getBytes());
            fos.flush();
            fos.close();
        }else{
            // This is the fallback when external storage isn't mounted, and the directory uses the
            // same name layout as the external path.
            File dir = new File(context.getFilesDir(), "DHCrash" + File.separator + context.getPackageName());
            dir.mkdirs();
            FileOutputStream fos = new FileOutputStream(new File(dir, crashFileName), true);
            fos.write(crashContent.getBytes());
            fos.flush();
            fos.close();
        }
    
        return crashFileName;
    }
        
    private boolean handleCrash(Throwable ex){
        // A null throwable is the only case that returns false and so reaches the previous
        // handler.
        if(ex == null)
            return false;
        
        // Collection failures are only printed; true is still returned, so the process is still
        // shut down.
        try {
            collectDeviceInfo(context);
            collectCrashInfo(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
    
    private String collectCrashInfo(Throwable ex) {
        StringBuffer crashInfo = new StringBuffer();
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dataFormatter = new SimpleDateFormat(dateFormat);
        String logFile = null;
        try{
            String time = dataFormatter.format(new Date());
            // Each report starts with a CRLF and a timestamp, followed by one key=value line per
            // deviceInfo entry.
            crashInfo.append("\r\n" + time + "\n");    
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                crashInfo.append(key + "=" + value + "\n");
            }        
            Writer info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            String result = info.toString();
            crashInfo.append(result);
            String crashInfoString = crashInfo.toString();
    
            // Any write failure is swallowed and logFile stays null.
            logFile = saveCrashLog(crashInfoString);
        }catch (Exception e){
            
        }
        
        return logFile;
    }
        
    private void collectDeviceInfo(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A missing version name is stored as the literal text "null".
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) { }
        
        // This reads Build's static fields via reflection; get(null) works because they are
        // static, and a null value throws on toString and is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) { }
        }
    }
        
    private boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    private String getCrashDirPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath() 
                + File.separator + "DHCrash" + File.separator 
                + context.getPackageName() + File.separator;
    }
    
    public void init(Context context) {
        this.context = context;
        // The existing handler must be captured before replacing it, or it would be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        if(!handleCrash(ex) && defaultHandler != null){
            defaultHandler.uncaughtException(thread, ex);
        }else{
        	// The 4-second pause comes before the shutdown; the cast requires init to have
        	// received the MyApplication instance, or it throws ClassCastException.
        	SystemClock.sleep(4000);
            ((MyApplication)context).finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}

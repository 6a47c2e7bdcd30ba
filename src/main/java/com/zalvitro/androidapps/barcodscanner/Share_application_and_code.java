package com.zalvitro.androidapps.barcodscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Holds one Context and uses it for every share, clipboard and navigation call. Intents carry no
 * FLAG_ACTIVITY_NEW_TASK, so ctx must be an Activity context.
 */
public class Share_application_and_code {
    Context ctx;

   /**
    * Constructeur
    * @param ctx le contexte
    */
   public Share_application_and_code(Context ctx){
       this.ctx=ctx;

   }

    /**
     * Partager l'URL de l'application aux d'autre réseaux
     */
    public void Share_app(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link hard-codes the package id, unlike rate_us, which reads it at runtime.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "BarCode Scanner Country detector android app\n" +
                "Easly scan any barcodes, show his origin country, save it share it with friends..\n" +
                "Please check out this very helpful app at: https://play.google.com/store/apps/details?id=com.zalvitro.androidapps.barcodscanner");
        sendIntent.setType("text/plain");
        // ACTION_SEND goes out with no chooser. If no installed app accepts text/plain,
        // startActivity throws ActivityNotFoundException.
        ctx.startActivity(sendIntent);
    }

    /**
     * Partager un code via un réseau social
     * @String code_to_share le code à partager
     *
     * @String name_of_code_to_share le nom du code à partager
     */
    public void share_code(String code_to_share, String name_of_code_to_share){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Java string concatenation turns a null name or code into the text "null" rather than
        // failing.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Product name: "+name_of_code_to_share+
                "\n Code: "+code_to_share+"\n\n"+
                "BarCode Scanner and Country detector android app\n\n"+
                "Please check out this very helpful app at:" +
                " https://play.google.com/store/apps/details?id=com.zalvitro.androidapps.barcodscanner");
        sendIntent.setType("text/plain");
        ctx.startActivity(sendIntent);
    }

    /**
     * Partager un code via un réseau social
     * @String code_to_share le code à partager
     *
     */
    public void share_code(String code_to_share){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Code: "+code_to_share+"\n\n"+
                "BarCode Scanner and from where android app\n" +
                "easly scan any barcodes, show his origin country, save it share it with friends..\n" +
                "Please check out this very helpful app at: https://play.google.com/store/apps/details?id=com.zalvitro.androidapps.barcodscanner");
        sendIntent.setType("text/plain");
        ctx.startActivity(sendIntent);
    }

    /**
     * Copier le code au presse papier
     * @String text_to_copy le code à copier
     */
    public void copy(String text_to_copy){
        // Gets a handle to the clipboard service.
        ClipboardManager cm= (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData cd=ClipData.newPlainText("BarCode and QR code Scanner",text_to_copy);
        // Set the clipboard's primary clip.
        cm.setPrimaryClip(cd);

        Toast.makeText(ctx,"the code:"+text_to_copy+" has been copied to clipboard succefully",Toast.LENGTH_SHORT).show();

    }

    /**
     * Activité de plus d'applications
     */
public void more_apps(){
    Intent i_more_apps=new Intent(this.ctx,Our_apps.class);
    this.ctx.startActivity(i_more_apps);
}

    /**
     * Activity About
     */
public void about(){
    Intent i_about=new Intent(this.ctx,About_act.class);
    this.ctx.startActivity(i_about);
}

    /**
     * Noter cette application dans Google play
     */
public void rate_us(){

    String packageName = this.ctx.getPackageName();
        // Uses the runtime package name, so the rating link follows the installed application id.
        this.ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));


}

    /**
     * Quitter complètement l'application
     */
public void exit_app(){
    Intent i_exit=new Intent(this.ctx, Accueil_act.class);
    // With CLEAR_TOP, any activities above an existing Accueil_act are finished and it receives
    // this intent. The "exit_barcodescanner" key must match the literal the home activity checks.
    i_exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i_exit.putExtra("exit_barcodescanner",true);
    this.ctx.startActivity(i_exit);
}

   /**
    * Obtenir le lien de la privacy policy
    */
   public void get_privacy(){
       Intent i = new Intent(Intent.ACTION_VIEW);
       i.setData(Uri.parse("http://privacy.example/p/privacy.html"));
       this.ctx.startActivity(i);
   }




}

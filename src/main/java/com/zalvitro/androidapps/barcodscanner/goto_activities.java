package com.zalvitro.androidapps.barcodscanner;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Navigation helper bound to one Context, plus a scan counter that drives interstitial ads.
 */
public class goto_activities {
   Context ctx;
   /** cle pour envoyer le code et format depuis l'accueil vers add activity
    */
   public static final String key_goto_add_code = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_code";
   public static final String key_goto_add_format = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_format";
    /**
     * These extra keys must equal the ones the target activities read. list_saved_act redeclares
     * the two add keys with identical values.
     */
    public static final String key_goto_main_code="com.zalvitro.androidapps.barcodscanner.gotomainactivityfromhome_code";
    public static final String key_goto_main_format="com.zalvitro.androidapps.barcodscanner.gotomainactivityfromhome_format";

 /**
  * Counts per instance, so each new goto_activities starts again at 0.
  */
 public int compteur_de_scan=0;

   /**
    * Constructeur
    * @param ctx le contexte
    */
   public goto_activities(Context ctx){
       this.ctx=ctx;
   }

    /**
     * Afficher la fenêtre  des code sauvés
     * Après vérification si il ya bien des codes sauvés
     */
    public void get_saved_code_act(){
        DBHELPER_ADD dbhelper_add=new DBHELPER_ADD(ctx);

        // If no codes are saved, a toast is shown instead of opening an empty list.
        if(dbhelper_add.get_codes_list().size()>0){
            Intent intent=new Intent(ctx,list_saved_act.class);
            ctx.startActivity(intent);
        }else {
            Toast.makeText(ctx, "No Code Saved, Please save one and retry", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Afficher la fenêtre About
     */
 public void get_about_act(){
   Intent intent=new Intent(ctx,About_act.class);
   ctx.startActivity(intent);
 }

    /**
     * Aller a la fenêtre accueil
     */
    public void get_home_act(){
        Intent intent=new Intent(ctx,Accueil_act.class);
        ctx.startActivity(intent);
    }


    /**
     * Aller à la fenêtre d'ajout de nouveau code
     * @param code le code
     * @param format le format
     */
    public void get_new_code_act(String code, String format){
        Intent intent=new Intent(ctx,Add_act.class);
        intent.putExtra(key_goto_add_code,code);
        intent.putExtra(key_goto_add_format,format);
        ctx.startActivity(intent);
    }

    /**
     * Aller a la fenêtre de détaille d'un code
     * @param code le code
     * @param format le format
     */
    public void get_main_act(String code,String format){
        Intent intent=new Intent(ctx,MainActivity.class);
        intent.putExtra(key_goto_main_code,code);
        intent.putExtra(key_goto_main_format,format);
        ctx.startActivity(intent);
    }

public void set_compteur(){
    this.compteur_de_scan++;

    // An ad is tried on the 3rd call and every call after it. Example: calls 1 and 2 do nothing,
    // call 3 tries. If no ad is shown, call 4 tries again.
    if(compteur_de_scan>2)
        this.show_interstitial_add_after_3();
}
    private void show_interstitial_add_after_3(){
        final InterstitialAd minterstitialad1=new InterstitialAd(this.ctx);
        minterstitialad1.setAdUnitId(this.ctx.getString(R.string.ad_inter_after_3));
        // The ad is shown once it has loaded.
        minterstitialad1.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                if(minterstitialad1.isLoaded()){
                    // The counter resets only when an ad is actually shown.
                    minterstitialad1.show();compteur_de_scan=0;
                }
            }
        });
        minterstitialad1.loadAd(new AdRequest.Builder().build());
    }

    public void show_interstitial(){
        final InterstitialAd minterstitialad1=new InterstitialAd(this.ctx);
        minterstitialad1.setAdUnitId(this.ctx.getString(R.string.ad_inter_after_close));
        minterstitialad1.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                if(minterstitialad1.isLoaded()){
                    minterstitialad1.show();
                }
            }
        });
        minterstitialad1.loadAd(new AdRequest.Builder().build());
    }




}

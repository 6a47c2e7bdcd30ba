/*
 * Lists the saved codes read from DBHELPER_ADD through Custom_Adapter_ListView and lets the user
 * act on a row from a long-press context menu or on the app from the options menu. onCreate loads
 * the list, attaches the adapter, registers the context menu and builds the
 * Share_application_and_code and goto_activities helpers that every menu action is handed to. The
 * row position travels as the menu item id, and the item title picks the action. Deleting asks for
 * confirmation first, then reloads the list and gives the fresh copy to the adapter.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class list_saved_act extends Activity {
    Custom_Adapter_ListView cst_adp_lv;
    DBHELPER_ADD dbhelper_add;
    ArrayList<code_s> arr_saved_codes;
    ListView lv_saved_code;
    Share_application_and_code share;
    goto_activities act;
    /**
     * These titles are shown in the context menu and also serve as the case labels in
     * onContextItemSelected, so changing a text changes both what the user sees and which case
     * runs.
     */
    public final static String str_menu_copy="Copy";
    public final static String str_menu_share="Share";
    public final static String str_menu_edit="Edit";
    public final static String str_menu_delete="Delete";
    public final static String str_menu_show="Show details";
    /**
     * Same strings as the add-activity keys in goto_activities, so extras put under either
     * constant are found under the other.
     */
    public static final String key_goto_add_code = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_code";
    public static final String key_goto_add_format = "com.zalvitro.androidapps.barcodscanner.gotoaddactivityfromhome_format";
    /**
     * Création du menu contextuel sur un item de la liste
     * @param menu_context   Menu à créer
     * @param view_context   View sur lequel est créé le menu
     * @param menuInfoparam  Information supplémentaires sur le menu à créer
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu_context,View view_context,ContextMenu.ContextMenuInfo menuInfoparam) {
        super.onCreateContextMenu(menu_context,view_context,menuInfoparam);

        // Only the saved-codes ListView gets these rows; any other view registered for a context
        // menu gets only what the superclass adds.
        if(view_context.getId() == R.id.lv_saved_codes) {

            // A ListView passes AdapterContextMenuInfo, whose position is the long-pressed row,
            // e.g. 2 for the third code.
            AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfoparam;

            //On créé une ligne de type menu
            menu_context.setHeaderTitle(
                   arr_saved_codes.get(info.position).getName());
            //On ajoute une ligne au menu
            menu_context.add(Menu.NONE,info.position,Menu.NONE, str_menu_show);
            // Every row gets the same item id (the row position), so the items differ only by
            // title.
            menu_context.add(Menu.NONE,info.position,Menu.NONE, str_menu_copy);
            menu_context.add(Menu.NONE,info.position,Menu.NONE, str_menu_share);
            menu_context.add(Menu.NONE,info.position,Menu.NONE, str_menu_edit);
            menu_context.add(Menu.NONE,info.position,Menu.NONE, str_menu_delete);

        }
    }

    /**
     * Sélection d'un item du menu contextuel
     * @param item Item sélectionné par l'utilisateur
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The superclass result is ignored; the outcome is decided by the switch below.
        super.onContextItemSelected(item);

        //Récupération des infos sur le menu.
        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        //Exécution de l'action choisie par l'utilisateur
        boolean return_value_flag=true;
        // The action is chosen by matching the title text, e.g. "Copy" runs the copy case with the
        // code of row info.position. Titles that match no case return false so the menu event is
        // not treated as consumed.
        switch (item.getTitle().toString()) {

            case list_saved_act.str_menu_show:
                // info.position indexes arr_saved_codes, the list the adapter shows.
                act.get_main_act(arr_saved_codes.get(info.position).getCode(),arr_saved_codes.get(info.position).getFormat());
                break;
            case list_saved_act.str_menu_copy:
                share.copy(arr_saved_codes.get(info.position).getCode());
                break;
            case list_saved_act.str_menu_share:
                share.share_code(
                        arr_saved_codes.get(info.position).getCode(),
                        arr_saved_codes.get(info.position).getName()
                );
                break;
            case list_saved_act.str_menu_edit:
                act.get_new_code_act(arr_saved_codes.get(info.position).getCode(),
                        arr_saved_codes.get(info.position).getFormat());
                break;
            case  list_saved_act.str_menu_delete:
                // This only opens the confirmation dialog; the row is removed later, when YES is
                // pressed.
                delete_code(arr_saved_codes.get(info.position).getCode());
                break;
            default:
                return_value_flag=false;
                break;
        }

        return  return_value_flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean act_flag=true;
        // Ids come from R.menu.list_menu, inflated in onCreateOptionsMenu.
        switch (item.getItemId()) {

            case R.id.menu_list_share_app:share.Share_app();
                break;
            case R.id.menu_list_our_apps:share.more_apps();
                break;
            case R.id.menu_list_about:act.get_about_act();
                break;
            // exit_app brings Accueil_act back with FLAG_ACTIVITY_CLEAR_TOP and an exit extra;
            // finish then closes this screen as well.
            case R.id.menu_list_exit:share.exit_app();
                finish();
                break;
            // The up button starts Accueil_act without finishing this activity.
            case android.R.id.home:
                act.get_home_act();
                break;
            // Unhandled ids fall through to the superclass and its result is returned.
            default:act_flag=super.onOptionsItemSelected(item);

        }
        return act_flag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_menu, menu);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_saved_act);

        // The action bar can be absent depending on the theme, so the up button is set only when
        // one exists.
        if(getActionBar()!=null) {
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().show();
        }
        this.lv_saved_code=(ListView)findViewById(R.id.lv_saved_codes);
        this.dbhelper_add=new DBHELPER_ADD(this);
        // The list is read once here and the same list object is given to the adapter.
        this.arr_saved_codes=dbhelper_add.get_codes_list();
        //préparation du ListView
        cst_adp_lv=new Custom_Adapter_ListView(this,arr_saved_codes);
        this.lv_saved_code.setAdapter(cst_adp_lv);

        //menu contextuel
        registerForContextMenu(lv_saved_code);

        // The helpers are built here because both menu handlers call them, and those handlers run
        // only after onCreate.
        this.share=new Share_application_and_code(this);
        act=new goto_activities(this);

    }

    private void delete_code(final String code_to_delete){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Confirm");

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want delete this code from Saved list?");

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dbhelper_add.delete(code_to_delete);
                // The list and its rows are read again, so the deleted code leaves the screen.
                arr_saved_codes=dbhelper_add.get_codes_list();
                // get_codes_list returns a new list, so the adapter's field must be pointed at it;
                // otherwise the adapter would keep drawing the old list even after
                // notifyDataSetChanged.
                cst_adp_lv.saved_codes=arr_saved_codes;
                cst_adp_lv.notifyDataSetChanged();
                Toast.makeText(list_saved_act.this,"The Code: \n"+code_to_delete+"\n Has Been deleted Succefully!",
                        Toast.LENGTH_SHORT).show();

            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Choosing NO only closes the dialog; the database and the list are unchanged.
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();




    }
}

/*
 * Feeds a RecyclerView with products that are the subject of a recall, one row per
 * Produit_rappel_custom. Each bind fills name, brand, stock-presence text and the reason of the
 * last recall in the row's list, loads a product image or a built-in fallback, and adds one
 * underlined link per recall that opens its poster URL. Tapping the image opens info_produit2 for
 * the row's EAN code. The context given to the constructor is used for image loading, the fallback
 * drawable, creating link views and starting every activity.
 */
package syneren.com.simplystock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_rappel;

//==================================================================================================
//Utilisé pour alimenter la liste des produits faisant l'objet d'un rappel
//==================================================================================================
class Adapter_produit_rappel extends RecyclerView.Adapter<Adapter_produit_rappel.ViewHolder>
{
    /**
     * Rows in display order; getItemCount returns its size.
     */
    List<Produit_rappel_custom> liste_produit_rappel_custom;
    Context context;
    Metier un_metier=Metier.getInstance();

    public Adapter_produit_rappel(List<Produit_rappel_custom> liste_produit_rappel_custom,Context context)
    {
        this.liste_produit_rappel_custom=liste_produit_rappel_custom;
        this.context=context;
    }
    @Override
    public Adapter_produit_rappel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.modele_liste_produit_rappel,parent,false);
        return new Adapter_produit_rappel.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(Adapter_produit_rappel.ViewHolder holder, int position)
    {
        // Récupération et mise en forme des résultats
        if (liste_produit_rappel_custom.get(position).ref_produit==null) return;
        String code_ean=liste_produit_rappel_custom.get(position).ref_produit.getCODE_EAN();
        String nom_produit=liste_produit_rappel_custom.get(position).ref_produit.get_nom_produit_final();
        String marque_produit=liste_produit_rappel_custom.get(position).ref_produit.get_marque_produit_final();
        String presence_articles=liste_produit_rappel_custom.get(position).presence_stock;
        List<Produit_rappel> liste_produit_rappel=liste_produit_rappel_custom.get(position).liste_produit_rappel;
        String description_rappel="";
        // Each pass overwrites the text, so only the reason of the last recall in the list is
        // shown; an empty list leaves it empty.
        for (Produit_rappel un_produit_rappel : liste_produit_rappel)
        {
            // Conserve le motif du dernier rappel de la liste
            description_rappel=un_produit_rappel.motif_du_rappel;
        }

        // Préparation des données pour l'image
        String nom_complet_image=""+code_ean;
        // For EAN 123 the loaded file name is "123.200.jpg".
        nom_complet_image=nom_complet_image+".200"+".jpg";
        String r_image =Metier._URL_rep_image;
        // Récupération des zones de texte du modèle dans la liste
        TextView tvNom = holder.itemView.findViewById(R.id.textView_nom_produit);
        TextView tvMarque = holder.itemView.findViewById(R.id.textView_marque_produit);
        TextView tv_presence_stock = holder.itemView.findViewById(R.id.textView_presence_stock);
        TextView tv_raison_rappel= holder.itemView.findViewById(R.id.textView_raison_rappel);

        // Modification des zones de texte
        tvNom.setText(nom_produit);
        tvMarque.setText(marque_produit);
        tv_presence_stock.setText(presence_articles);
        tv_raison_rappel.setText(description_rappel);

        ImageView img=(ImageView) holder.itemView.findViewById(R.id.imageView_produit);
        // A null bitmap means the image could not be loaded, in which case the default drawable is
        // shown.
        Bitmap bm= un_metier.Charger_image(nom_complet_image,context);
        if (bm!=null)
        {
            img.setImageBitmap(bm);
        }
        else
        {
            // on alimente avec l'image par defaut
            bm= BitmapFactory.decodeResource(context.getResources(), R.drawable.unknow128);
            img.setImageBitmap(bm);
        }
        // Final copy of the EAN so the click listener can capture it.
        final String code_ean_local=code_ean;
        img.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Afficher la fiche produit
                Intent android_activity=new Intent(context.getApplicationContext(),info_produit2.class);
                // The flag is needed because the stored context may not be an activity.
                android_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                android_activity.putExtra("CODE_EAN", code_ean_local);
                context.startActivity(android_activity);
            }
        });

        // Alimentation de la zone de liens d'affichettes de rappel
        LinearLayout myParentLayout = holder.itemView.findViewById(R.id.linearlaout_fiche);
        // One underlined link is added per recall, each opening its own poster URL. Holders are
        // recycled, so the links of the previous bind are removed first.
        myParentLayout.removeAllViews();
        for (Produit_rappel un_produit_rappel : liste_produit_rappel)
        {
            String url_affichette=un_produit_rappel.lien_vers_l_affichette_pdf;
            // création du controle
            TextView Un_controle=Genere_textview_lien_rappel(un_produit_rappel.reference_fiche,un_produit_rappel.lien_vers_l_affichette_pdf);
            // Ajout au layout
            myParentLayout.addView(Un_controle);
        }
    }
//==================================================================================================
    public TextView Genere_textview_lien_rappel(String une_reference_texte, String url_fiche)
    {
        // The TextView is created with the adapter's context and added to the row by
        // onBindViewHolder.
        TextView Résultat=new TextView(context);
        final String url_affichette=url_fiche;
        Résultat.setText(une_reference_texte);
        // OR-ing keeps the flags already set on the view and only adds the underline.
        Résultat.setPaintFlags(Résultat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Résultat.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // ACTION_VIEW with the parsed URL lets the system pick an app able to open the
                // poster.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url_affichette));
                context.startActivity(intent);

            }
        });
        return Résultat;
    }
//==================================================================================================


    @Override
    public int getItemCount()
    {
        return liste_produit_rappel_custom.size();
    }
//==================================================================================================
    class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * No views are cached here; onBindViewHolder looks each one up on the item view at every
         * bind.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
//==================================================================================================
}

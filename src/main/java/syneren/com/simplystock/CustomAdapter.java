package syneren.com.simplystock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import syneren.com.simplystock.metier.base.Stock;

// Gere l'affichage des spinners page Mon Stock. Cela va permettre de représenter une liste déroulante où chaque ligne est composé d'une image et d'un texte. C'est ainsi que l'on peut avoir une liste déroulante avec l'image de la liste de course et celle du tiroir à coté des noms de stocks

class CustomAdapter extends BaseAdapter {

    Context context;
    int [] flags;
    String [] countryNames;
    LayoutInflater inflter;

    // liste des stocks
    List<Stock> Liste_Stocks;

    public CustomAdapter(Context applicationContext, List<Stock> the_Liste_Stocks) {

        this.context = applicationContext;

        Liste_Stocks = the_Liste_Stocks;

        inflter = (LayoutInflater.from(applicationContext));

    }

    @Override
    public int getCount() {

        // il est important de notifier au adapter le nombre d'éléments de la liste déroulante ( soit le nombre de stocks disponibles donc la longueur de la liste Liste_Stocks)
        return Liste_Stocks.size();

    }

    @Override
    public Object getItem(int i) {

        //le paramètre i de type entier est l'indice de l'élément qui doit s'afficher
        return Liste_Stocks.get(i).getLibelle();

    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        //le paramètre i de type entier est l'indice de l'élément qui doit s'afficher

        view = inflter.inflate(R.layout.custom_spinner_items, null);

        // The recycled view passed in is ignored and a new row is inflated on each call.
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);

        TextView names = (TextView) view.findViewById(R.id.textView);

        names.setText(Liste_Stocks.get(i).getLibelle());

        // A shopping-list stock shows the caddy icon, and every other stock shows the drawer icon.
        if (Liste_Stocks.get(i).is_liste_course()) {

            icon.setImageResource(R.drawable.caddy);

        } else {

            icon.setImageResource(R.drawable.tiroir);

        }

        return view;

    }
}

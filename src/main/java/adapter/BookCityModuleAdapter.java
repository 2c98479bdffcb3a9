/*
 * Shows the book city as a RecyclerView list with one row per entry of bookCity.modules. Each
 * module's itemType is used directly as the row's view type. onCreateViewHolder maps that number
 * to a holder class and layout. onBindViewHolder then finds the holder's class and passes it
 * either the module or its bookItemList. columnCount is given to some holders only when they are
 * created, and the fragment is cast to BookCityModelFragment when a rank row is bound. Both must
 * therefore be ready before rows appear.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.pack.BookCityBean;
import com.pelnemex.reader.fragment.BookCityModelFragment;

import base.BaseFragment;
import app.recycler.BannerViewHolder;
import app.recycler.LabelsViewHolder;
import app.recycler.CityModuleHolder;
import app.recycler.EndRecommendHolder;
import app.recycler.EndRecommendHolder2;
import app.recycler.GuessLikeHolder;
import app.recycler.FreeLimitViewHolder;
import app.recycler.HotShortViewHolder;
import app.recycler.MostBookViewHolder;
import app.recycler.RankModuleHolder;
import app.recycler.RecommendModuleHolder;

public class BookCityModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final Context context;

    /**
     * Must be non-null whenever the list asks for counts, types or bindings; only its modules list
     * may be null.
     */
    public BookCityBean bookCity;

    /**
     * Holds 0 until setColumnCount is called; holders created earlier keep the value they were
     * built with.
     */
    public int columnCount;

    public final BaseFragment fragment;

    public BookCityModuleAdapter(BaseFragment fragment,Context context, BookCityBean bookCity) {
        this.context = context;
        this.bookCity = bookCity;
        this.fragment = fragment;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter so the rows are rebuilt from
     * the new modules.
     */
    public void setBookCity(BookCityBean bookCity) {
        this.bookCity = bookCity;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // The types with a holder are 1 to 9, 16 and 17. Types 16 and 9 share the
        // city_end_recommend_holder layout but use different holder classes, and only type 9
        // receives columnCount.
        switch (viewType){
            case 1:
                holder = new GuessLikeHolder(LayoutInflater.from(context).inflate(R.layout.city_guess_like_holder,parent,false));
                break;
            case 2:
                holder = new MostBookViewHolder(LayoutInflater.from(context).inflate(R.layout.book_city_most_book_item,parent,false));
                break;
            case 3:
                // columnCount is copied into the holder here, so a later setColumnCount affects
                // only rows created afterwards.
                holder = new RankModuleHolder(LayoutInflater.from(context).inflate(R.layout.book_city_rank_book_holder,parent,false),columnCount);
                break;
            case 4:
                holder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.book_city_banner_book,parent,false));
                break;
            case 5:
                holder = new LabelsViewHolder(LayoutInflater.from(context).inflate(R.layout.book_city_category_holder,parent,false));
                break;
            case 6:
                holder = new RecommendModuleHolder(LayoutInflater.from(context).inflate(R.layout.city_host_necessary_holder,parent,false));
                break;
            case 7:
                holder = new CityModuleHolder(LayoutInflater.from(context).inflate(R.layout.city_potential_book_holder,parent,false),columnCount);
                break;
            case 8:
                holder = new HotShortViewHolder(LayoutInflater.from(context).inflate(R.layout.city_hot_short_book,parent,false));
                break;
            case 17:
                holder = new FreeLimitViewHolder(LayoutInflater.from(context).inflate(R.layout.city_hot_limit_free,parent,false),columnCount);
                break;
            case 16:
                holder = new EndRecommendHolder(LayoutInflater.from(context).inflate(R.layout.city_end_recommend_holder,parent,false));
                break;
            case 9:
                holder = new EndRecommendHolder2(LayoutInflater.from(context).inflate(R.layout.city_end_recommend_holder,parent,false),columnCount);
                break;

            // An unknown itemType gets an empty holder that shows nothing,
            // so every itemType the data can carry needs a case above to be displayed.
            default:
                holder = new RecyclerView.ViewHolder(new View(context)) {};
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Adapter positions map one-to-one onto modules, with no header offset.
        BookCityBean.CityModuleBean module = bookCity.modules.get(position);
        // Each branch matches one holder class, so the empty default holder falls through every
        // test and is never bound. A rank row gets its book list and also the fragment as
        // listener. That cast fails unless the adapter was built with a BookCityModelFragment.
        if(holder instanceof GuessLikeHolder){
             ((GuessLikeHolder) holder).bindList(module.bookItemList);
        }else if(holder instanceof MostBookViewHolder){
            ((MostBookViewHolder) holder).bind(module);
        }else if(holder instanceof RankModuleHolder){
            ((RankModuleHolder) holder).bindModule(module.bookItemList);
            ((RankModuleHolder) holder).setListener((BookCityModelFragment) fragment);
        }else if(holder instanceof BannerViewHolder){
            ((BannerViewHolder) holder).bind(module);
        }else if(holder instanceof LabelsViewHolder){
            //分类典型
            ((LabelsViewHolder) holder).bind(module);
        }else if(holder instanceof RecommendModuleHolder){
            ((RecommendModuleHolder) holder).bindModule(module);
        }else if(holder instanceof CityModuleHolder){
            //趣潜力好书
           ((CityModuleHolder) holder).bindModule(module);
        }else if(holder instanceof HotShortViewHolder){
            //热门短篇
            ((HotShortViewHolder) holder).bind(module);
        }else if(holder instanceof EndRecommendHolder2){
                ((EndRecommendHolder2) holder).bindModule(module);
        }else if(holder instanceof EndRecommendHolder){
            ((EndRecommendHolder) holder).bindModule(module);
        }else if(holder instanceof FreeLimitViewHolder){
            ((FreeLimitViewHolder) holder).bind(module);
        }
    }

    /**
     * The fragment's first bean has no modules yet: that is an empty list until the city arrives.
     */
    @Override
    public int getItemCount() {
        // A null modules list is treated as zero rows, but bookCity itself is dereferenced, so it
        // must not be null.
        return bookCity.modules == null ? 0 : bookCity.modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns itemType unchanged; it must agree with the case labels in onCreateViewHolder, or
        // the row shows the blank default holder.
        BookCityBean.CityModuleBean module = bookCity.modules.get(position);
        return module.itemType;
    }
}

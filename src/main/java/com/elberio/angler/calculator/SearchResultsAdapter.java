/*
 * Lists shape search results, and a tap on a row opens the shape screen with that result's code
 * name as the "shapeName" extra. resultsList is the list the caller passed in, and it is what the
 * rows show. itemsCopy is a snapshot taken at construction, and filter rebuilds resultsList from
 * it.
 */
package com.elberio.angler.calculator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elberio.angler.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.MyViewHolder> {

        private Context context;
        private List<SearchResult> resultsList;
        private List<SearchResult> itemsCopy;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView searchResultTextView;

            public MyViewHolder(View view) {
                super(view);
                searchResultTextView = view.findViewById(R.id.search_result_textview);
            }
        }


        public SearchResultsAdapter(Context context, List<SearchResult> searchResultsList) {
            this.context = context;
            this.resultsList = searchResultsList;
            // The copy lets filter clear resultsList and still have every original entry to refill
            // from; entries added to the caller's list later are not in it.
            this.itemsCopy = new ArrayList<>(searchResultsList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_result, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            String result = resultsList.get(position).getText();
            holder.searchResultTextView.setText(result);
            holder.searchResultTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goToShape = new Intent(context, ShapeActivity.class);
                    goToShape.putExtra("shapeName", resultsList.get(position).getCodeName());
                    context.startActivity(goToShape);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resultsList.size();
        }

        /**
         * Matches a case-insensitive substring of each entry's text and keeps the original order,
         * e.g. "TRI" becomes "tri" and matches "Right triangle"; an empty query restores every
         * entry. The list is refilled in place, which also changes the caller's list.
         */
        public void filter(String text) {
            resultsList.removeAll(resultsList);
            if(text.isEmpty()){
                resultsList.addAll(itemsCopy);
            } else{
                text = text.toLowerCase();
                for(SearchResult item : itemsCopy){
                    if(item.getText().toLowerCase().contains(text)){
                        resultsList.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        }



}

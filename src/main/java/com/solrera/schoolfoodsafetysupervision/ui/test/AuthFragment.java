/*
 * Debug screen that shows AuthManager's permission tree as nested RecyclerViews, plus three
 * checkboxes that write straight into AuthManager's addAuth, delAuth and outputAuth flags. Each
 * bound row creates a child MyAdapter over its node's children, so the tree is drawn recursively
 * through the rows. Tapping a node's status icon flips isSelected and passes the node to
 * AuthManager.updateNode. It then posts TreeRefresh on EventBus, which refresh here handles by
 * redrawing, and an EventBean on RxBus.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.bean.EventBean;
import com.solrera.schoolfoodsafetysupervision.utils.RxBus;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthFragment extends BaseFragment {


    @Override
    public void init() {
        setNeedEventBus();
        // The top level holds a single row, the root; deeper levels come from the nested adapters.
        List<AuthStatus>list=new ArrayList<>();
        list.add(AuthManager.getInstance().getRoot());
        adapter=new MyAdapter(getContext(),list);
        RecyclerView rv=(RecyclerView) findView(R.id.rv_list);
        rv.setAdapter(adapter);
        CheckBox cb1=(CheckBox) findView(R.id.cb_add_auth);
        // Each checkbox starts from the singleton's current flag, and a change is applied to it
        // immediately with nothing else saved.
        cb1.setChecked(AuthManager.getInstance().addAuth);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AuthManager.getInstance().addAuth=b;
            }
        });
        CheckBox cb2=(CheckBox) findView(R.id.cb_del_auth);
        cb2.setChecked(AuthManager.getInstance().delAuth);
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AuthManager.getInstance().delAuth=b;
            }
        });
        CheckBox cb3=(CheckBox) findView(R.id.cb_outputAuth);
        cb3.setChecked(AuthManager.getInstance().outputAuth);
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AuthManager.getInstance().outputAuth=b;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public void setListener() {

    }
    MyAdapter adapter;
    /**
     * Empty marker event whose only job is to trigger refresh.
     */
    class TreeRefresh{

    }
    @Subscribe
    public void refresh(TreeRefresh refresh){
        adapter.notifyDataSetChanged();
    }
    class MyAdapter extends RecyclerView.Adapter<MyHolder>{
        private Context context;
        private List<AuthStatus>list;
        public MyAdapter(Context context, List<AuthStatus>list){
            this.context=context;
            this.list=list;
        }
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.item_tree_view_check_task,parent,false);
            MyHolder holder=new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // Three icons: unselected, selected, or half-selected when both isSelected and
            // isHalfSelected are true; isHalfSelected is ignored while the node is unselected.
            AuthStatus data=list.get(position);
            if(data.isSelected){
                if (data.isHalfSelected) {
                    holder.iv_selected_status.setImageResource(R.drawable.ic_unit_selected_half);
                }else {
                    holder.iv_selected_status.setImageResource(R.drawable.ic_unit_selected);
                }
            }else {
                holder.iv_selected_status.setImageResource(R.drawable.ic_unit_unselected);
            }
            // Rebound on every bind so the listener captures the node now shown in this row.
            holder.iv_selected_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only isSelected is toggled here; half-state and any change to parents or
                    // children are left to AuthManager.updateNode.
                    data.isSelected=!data.isSelected;
                    AuthManager.getInstance().updateNode(data);
                    EventBus.getDefault().post(new TreeRefresh());
                    // Broadcasts event code 1 with the text "权限变动".
                    RxBus.getDefault().post(new EventBean(1,"权限变动"));
                }
            });
            // Shown as name and code joined by a dash, e.g. "Menu-01".
            holder.tv_title.setText(data.target.name+"-"+data.target.code);
            if(data.child!=null&&!data.child.isEmpty()){
                holder.iv_img.setVisibility(View.VISIBLE);
                // A new child adapter on every bind, over the node's own child list.
                MyAdapter myAdapter=new MyAdapter(context,data.child);
                holder.rv_list.setAdapter(myAdapter);

            }else {
                // INVISIBLE keeps the icon's space, so leaf titles line up with parent titles.
                holder.iv_img.setVisibility(View.INVISIBLE);
                // Clears the nested list so a recycled holder does not show the previous node's
                // children.
                holder.rv_list.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    class  MyHolder extends RecyclerView.ViewHolder{
        ImageView iv_selected_status;
        ImageView iv_img;
        TextView tv_title;
        RecyclerView rv_list;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_selected_status=itemView.findViewById(R.id.iv_selected_status);
            iv_img=itemView.findViewById(R.id.iv_img);
            tv_title=itemView.findViewById(R.id.tv_title);
            rv_list=itemView.findViewById(R.id.rv_list);
        }
    }

}

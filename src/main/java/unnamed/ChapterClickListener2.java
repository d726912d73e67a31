package unnamed;

import android.view.View;

public class ChapterClickListener2 implements View.OnClickListener {
    public final ChapterAdapter2 adapter;
    public final int position;

    public ChapterClickListener2(ChapterAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (ChapterAdapter2.getChapters(this.adapter).size() > this.position) {
            ChapterAdapter2.getItemClickListener(this.adapter).onItemClick(ChapterAdapter2.getChapters(this.adapter).get(this.position), this.position);
        }
    }
}

/*
 * A composable content lambda that renders a card for the stored news item, using the Composer
 * passed as the first argument and ignoring the second.
 */
package app.coroutines;

import com.selnetia.core_data.api.internal.login.NewsItem;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NewsItemAction implements Function2 {
    public final NewsItem news;

    public NewsItemAction(NewsItem newsItem, int i) {
        this.news = newsItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int coroutine = CollectionFactory.key(1);
        NewsScreen.NewsItemCard(this.news, (Composer) obj, coroutine);
        return Unit.INSTANCE;
    }
}

package com.ellato.app.funds

import android.view.View
import androidx.activity.result.ActivityResultRegistryOwner

/** What [CompositionHostLookup] finds: the owner of the activity-result registry (the activity). */
typealias yP = ActivityResultRegistryOwner

/** The sequence steps of the view-tree lookup. */
object pY {
    fun <A : Any> T(seed: A?, next: (A) -> A?): Sequence<A> = generateSequence(seed, next)

    fun <A, B : Any> W(items: Sequence<A>, transform: (A) -> B?): Sequence<B> = items.mapNotNull(transform)

    fun <A> S(items: Sequence<A>): A? = items.firstOrNull()
}

/** The view-tree lookup's two steps: up to the parent view, and the owner that view holds. */
object j1 {
    val u: (View) -> View? = { it.parent as? View }

    // The activity puts itself on its decor view as the view tree's lifecycle owner.
    val v: (View) -> yP? = { it.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as? yP }
}

// Stand-in for AbilityKit's pop render (com.taobao.android.abilitykit.ability.pop.render.IAKPopRender):
// what draws a pop's content; a container is handed one when it creates its view.
package com.taobao.android.abilitykit.ability.pop.render;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.model.PopParams;

public interface IAKPopRender<PARAMS extends PopParams, ABILITY_CONTEXT extends AbilityContext> {
}

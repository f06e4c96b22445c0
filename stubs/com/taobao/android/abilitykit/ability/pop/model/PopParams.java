// Stand-in for AbilityKit's pop parameters (com.taobao.android.abilitykit.ability.pop.model.PopParams):
// the type that pop containers and renders are bound to; the pop code here reads none of its fields.
package com.taobao.android.abilitykit.ability.pop.model;

public class PopParams {
}

// Stand-in for AbilityKit's ability context (com.taobao.android.abilitykit.AbilityContext): the
// type that pop containers and renders are bound to; the pop code here calls none of its members.
package com.taobao.android.abilitykit;

public class AbilityContext {
}

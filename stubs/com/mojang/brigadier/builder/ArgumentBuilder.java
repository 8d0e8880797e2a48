// Stand-in for Brigadier's ArgumentBuilder: builds one node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final CommandNode<S> node;

    protected ArgumentBuilder(String name, ArgumentType<?> type) { node = new CommandNode<>(name, type); }

    /**
     * A child with the same name replaces the earlier one, whereas Brigadier merges the two nodes.
     */
    public T then(ArgumentBuilder<S, ?> child) { node.children.put(child.node.name, child.node); return (T) this; }
    public T requires(Predicate<S> requirement) { node.requirement = requirement; return (T) this; }
    public T executes(Command<S> command) { node.command = command; return (T) this; }
}

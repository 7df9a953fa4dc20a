// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        // Sorting makes tick try lower numbers first, where vanilla keeps insertion order;
        // vanilla's disabled control flags and removeGoal are absent.
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void tick() {
        for (Entry e : new ArrayList<>(running))
            if (!e.goal.canContinueToUse()) stop(e);
        for (Entry e : goals) {
            if (running.contains(e) || !available(e) || !e.goal.canUse()) continue;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, e);
            }
            running.add(e);
            e.goal.start();
        }
        for (Entry e : new ArrayList<>(running)) e.goal.tick();
    }

    private boolean available(Entry e) {
        for (Goal.Flag f : e.goal.getFlags()) {
            Entry holder = locks.get(f);
            if (holder != null && (holder.priority <= e.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        if (!running.remove(e)) return;
        locks.values().removeIf(h -> h == e);
        e.goal.stop();
    }
}

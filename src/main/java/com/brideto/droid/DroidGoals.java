/*
 * Three AI goals drive a droid mob, each reading and writing fields and helpers on the DroidEntity
 * it was built with. Slice walks to droid.sliceTarget and builds progress while in reach, then
 * calls DataVaultBlock.completeSlice once a threshold set by chassis and modules is met. MineOre,
 * for LABOR droids, scans a box for ore, walks to the nearest block, shows crack stages and stows
 * the drops. ReturnToPost paths or teleports a GUARD droid back to its post. Slice and MineOre
 * claim MOVE and LOOK, and ReturnToPost claims MOVE, so the selector won't run them beside other
 * goals holding those flags.
 */
package com.brideto.droid;

import com.brideto.workshop.DataVaultBlock;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/** AI goal implementations. */
final class DroidGoals {
    /**
     * Holds only nested goal classes and is never instantiated.
     */
    private DroidGoals() {
    }

    /** Slice the locked data vault the droid was sent to. */
    static final class Slice extends Goal {
        private final DroidEntity droid;
        /**
         * Counts only ticks spent within reach of the vault, so walking time does not add to the
         * slice.
         */
        private int progress;
        /**
         * Counts every tick since start; canContinueToUse gives up at 600, which is 30 seconds at
         * 20 ticks per second.
         */
        private int ticks;

        Slice(DroidEntity droid) {
            this.droid = droid;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // A sitting droid ignores a pending slice order until it stands.
            return droid.sliceTarget != null && droid.canSlice() && !droid.isOrderedToSit();
        }

        @Override
        public boolean canContinueToUse() {
            // The goal also ends once the block is no longer a locked vault, whether the droid or
            // something else unlocked it.
            return droid.sliceTarget != null && ticks < 600
                    && DataVaultBlock.isLocked(
                    droid.level().getBlockState(droid.sliceTarget));
        }

        @Override
        public void start() {
            // Both counters reset on each run, so an interrupted slice starts over from zero.
            progress = 0;
            ticks = 0;
        }

        @Override
        public void stop() {
            // Any exit, including timeout, unlock or completion, drops the order, and canUse stays
            // false until a new target is set.
            droid.sliceTarget = null;
            droid.getNavigation().stop();
        }

        @Override
        public void tick() {
            BlockPos pos = droid.sliceTarget;
            // sliceTarget is cleared inside tick on completion, and tick may run again before the
            // goal is stopped.
            if (pos == null) return;
            ticks++;
            droid.getLookControl().setLookAt(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);

            // Squared distance is compared with 2.6 squared (6.76) to avoid a square root.
            double reach = droid.distanceToSqr(pos.getCenter());
            if (reach > 2.6D * 2.6D) {
                // Re-paths on the first tick and every tenth tick after it, rather than every
                // tick.
                if (ticks % 10 == 1) {
                    droid.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 1.1D);
                }
                return;
            }
            droid.getNavigation().stop();
            progress++;
            // The cast relies on goals running only on the server level.
            ServerLevel level = (ServerLevel) droid.level();
            // Sparks and a bit-tone sound play every 8 progress ticks, with pitch between 0.8 and
            // 1.8.
            if (progress % 8 == 0) {
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                        pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5, 4, 0.25, 0.25, 0.25, 0.05);
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BIT.value(), SoundSource.BLOCKS, 0.4F,
                        0.8F + droid.getRandom().nextFloat());
            }
            // An astromech needs 50 progress ticks with a slicer and 100 without; any other
            // chassis needs 140.
            int need = droid.chassis == Chassis.ASTROMECH
                    ? (droid.has(DroidModule.SLICER) ? 50 : 100)
                    : 140;
            // Integer math cuts this to two thirds, rounding down, so 100 becomes 66, 50 becomes
            // 33 and 140 becomes 93.
            if (droid.has(DroidModule.LOGIC_CORE)) need = need * 2 / 3;
            if (progress >= need) {
                DataVaultBlock.completeSlice(level, pos, droid);
                // Clearing the target makes canContinueToUse fail, which ends the goal through
                // stop.
                droid.sliceTarget = null;
            }
        }
    }

    /** Mine the nearest mineable ore and stow the drops. */
    static final class MineOre extends Goal {
        private final DroidEntity droid;
        private BlockPos target;
        private int progress;
        private int ticks;
        /**
         * Throttles the ore scan in canUse; it starts at 0, so the first pre-decrement gives -1
         * and the first call scans.
         */
        private int cooldown;

        MineOre(DroidEntity droid) {
            this.droid = droid;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Only a LABOR chassis that is working, not following and not fighting may mine.
            if (droid.chassis != Chassis.LABOR || !droid.isWorking()
                    || droid.getMode() == DroidMode.FOLLOW || droid.getTarget() != null) return false;
            if (--cooldown > 0) return false;
            // Reset before the scan, so a failed search waits another 40 calls before trying
            // again.
            cooldown = 40;
            target = findOre();
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Gives up after 400 ticks, or when the block stops being ore or the droid stops
            // working.
            return target != null && ticks < 400
                    && isOre(droid.level().getBlockState(target)) && droid.isWorking();
        }

        @Override
        public void start() {
            progress = 0;
            ticks = 0;
        }

        @Override
        public void stop() {
            if (target != null) {
                // A progress value of -1 clears the crack overlay shown under this droid's id.
                droid.level().destroyBlockProgress(droid.getId(), target, -1);
            }
            target = null;
            droid.getNavigation().stop();
        }

        private boolean isOre(BlockState state) {
            return state.is(Tags.Blocks.ORES) && !state.isAir();
        }

        private BlockPos findOre() {
            // The search box centres on the guard post if set, but distance is measured from the
            // droid, so the nearest ore to the droid wins.
            BlockPos anchor = droid.guardPos() != null ? droid.guardPos() : droid.blockPosition();
            // Horizontal radius scales with sensorScale; at 1.5 it is 9, giving a 19 by 8 by 19
            // box from 4 below to 3 above.
            int r = (int) Math.round(6.0 * droid.sensorScale());
            BlockPos best = null;
            double bestD = Double.MAX_VALUE;
            for (BlockPos p : BlockPos.betweenClosed(anchor.offset(-r, -4, -r), anchor.offset(r, 3, r))) {
                BlockState s = droid.level().getBlockState(p);
                // A negative destroy speed marks an unbreakable block, which is skipped.
                if (!isOre(s) || s.getDestroySpeed(droid.level(), p) < 0) continue;
                double d = p.distSqr(droid.blockPosition());
                if (d < bestD) {
                    bestD = d;
                    // betweenClosed hands out one mutable position, so the best hit must be
                    // copied.
                    best = p.immutable();
                }
            }
            return best;
        }

        @Override
        public void tick() {
            ticks++;
            droid.getLookControl().setLookAt(target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5);
            double d = droid.distanceToSqr(target.getCenter());
            // Reach for mining is 3.2 blocks, compared squared.
            if (d > 3.2D * 3.2D) {
                if (ticks % 10 == 1) {
                    droid.getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, 1.0D);
                }
                return;
            }
            droid.getNavigation().stop();
            ServerLevel level = (ServerLevel) droid.level();
            BlockState state = level.getBlockState(target);
            // The base of 60 ticks is passed through droid.workInterval to get the break time.
            int need = droid.workInterval(60);
            progress++;
            if (progress % 6 == 0) {
                droid.swing(InteractionHand.MAIN_HAND);
            }
            // Maps progress to crack stages from 0 to 10; with need 60, progress 30 shows stage 5.
            level.destroyBlockProgress(droid.getId(), target,
                    progress * 10 / need);
            if (progress >= need) {
                // Drops are rolled as if mined with an iron pickaxe, using the state read before
                // the block is destroyed.
                ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
                for (ItemStack drop : Block.getDrops(state, level, target,
                        level.getBlockEntity(target), droid, pick)) {
                    droid.stow(drop);
                }
                state.spawnAfterBreak(level, target, pick, true);
                // Passing false avoids dropping items a second time, since the drops were already
                // stowed.
                level.destroyBlock(target, false, droid);
                level.destroyBlockProgress(droid.getId(), target, -1);
                target = null;
                // A short cooldown lets the next ore search start after 5 calls instead of 40.
                cooldown = 5;
            }
        }
    }

    /** Walk back to the guard post when straying too far; teleport there when very far away. */
    static final class ReturnToPost extends Goal {
        private final DroidEntity droid;

        ReturnToPost(DroidEntity droid) {
            this.droid = droid;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Triggers beyond 10 blocks from the post (100 squared) while the droid has no attack
            // target.
            return droid.getMode() == DroidMode.GUARD && droid.guardPos() != null
                    && droid.getTarget() == null
                    && droid.blockPosition().distSqr(droid.guardPos()) > 10 * 10;
        }

        @Override
        public boolean canContinueToUse() {
            // Keeps going only while the trigger still holds and the path is unfinished.
            return canUse() && !droid.getNavigation().isDone();
        }

        @Override
        public void start() {
            BlockPos p = droid.guardPos();
            // Beyond 64 blocks the droid teleports instead of pathing.
            if (droid.blockPosition().distSqr(p) > 64 * 64) {
                droid.teleportTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
                return;
            }
            droid.getNavigation().moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, 1.1D);
        }
    }
}
